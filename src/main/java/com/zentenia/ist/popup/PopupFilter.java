/*
 * Full-screen popup that lists strings and hands the tapped one to a listener. init inflates the
 * layout, binds an ArrayAdapter to the shared data list and sets the window flags. setData refills
 * that same list and notifies the adapter, and show drops the popup under the given view.
 */
package com.zentenia.ist.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of strings shown under an anchor (the toolbar). Tapping an entry reports it and
 * closes the popup.
 */
public class PopupFilter extends PopupWindow {

    private Context context;
    /**
     * The adapter holds this very list, so it must be changed in place and never replaced.
     */
    private List<String> data = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private IClick<String> onItemClickListener;

    public PopupFilter(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        setContentView(view);
        ListView filterLv = (ListView) view.findViewById(R.id.filterLv);
        adapter = new ArrayAdapter<>(context, R.layout.popup_filter_item, R.id.titleTv, data);
        filterLv.setAdapter(adapter);
        filterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; without one, a tap only closes the popup.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, data.get(position), position);
                }
                dismiss();
            }
        });
        // Taps below the list (on the dimmed area) close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup fills the window, so the background, black at about 40 percent alpha, dims
        // everything around the list.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Being both focusable and outside-touchable lets a tap outside the popup, or the back
        // key, dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * Copies the entries into the existing list. A null list throws from addAll.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(IClick<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void show(View parent) {
        showAsDropDown(parent);
    }
}
