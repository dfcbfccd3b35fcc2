/*
 * Shows a full-screen popup grid of question numbers for jumping to a question. init inflates the
 * layout, binds the grid to an adapter over the given list and configures an ExamBottom bar with
 * the passed config. Tapping a cell forwards that question and its position to the registered
 * listener and then dismisses; tapping the root layout only dismisses. The caller passes the list
 * and config at construction, then calls show and the setters.
 */
package com.zentenia.ist.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionNumbersAdapter;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.view.ExamBottom;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumbersPopup extends PopupWindow {

    private Context context;
    /**
     * The click handler indexes into the list passed to the constructor, so grid positions must
     * stay within it.
     */
    private List<QuestionModel> data = new ArrayList<>();
    private QuestionNumbersAdapter adapter;
    private IClick<QuestionModel> onItemClickListener;
    private ExamBottom.ExamBottomConfig config;
    private ExamBottom examBottom;

    public QuestionNumbersPopup(Context context, List<QuestionModel> data, ExamBottom.ExamBottomConfig config) {
        super(context);
        this.context = context;
        this.data = data;
        this.config = config;
        // init runs last so that data and config are set before the adapter and bottom bar use
        // them.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.question_numbers_popup, null);
        setContentView(view);
        examBottom = (ExamBottom) view.findViewById(R.id.examBottom);
        examBottom.setConfig(config);
        GridView numbersGv = (GridView) view.findViewById(R.id.numbersGv);
        adapter = new QuestionNumbersAdapter(context, data);
        numbersGv.setAdapter(adapter);
        numbersGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // The listener is optional; the popup dismisses after any cell tap whether or
                    // not one is set.
                    onItemClickListener.onClick(view, data.get(position), position);
                }
                dismiss();
            }
        });
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.AnimPushBottom);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A background drawable is set so that outside touches and the back key can close the
        // popup on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout rootLl = (LinearLayout) view.findViewById(R.id.rootLl);
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Marks the first question as current until the caller moves it with setCurrentPosition.
        setCurrentPosition(0);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Casts context to Activity, so the popup must be built with an Activity context; the
        // alpha and dim flag apply to that whole window.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public void setCurrentPosition(int currentPosition) {
        adapter.setCurrentPosition(currentPosition);
    }

    public void setOnItemClickListener(IClick<QuestionModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showCount() {
        examBottom.showCount();
    }

    public void setNo(int current) {
        examBottom.setNo(current);
    }

}
