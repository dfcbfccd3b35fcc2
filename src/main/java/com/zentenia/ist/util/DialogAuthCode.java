package com.zentenia.ist.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetro.core.dialog.DialogConstant;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.util.StringUtil;
import com.zentenia.ist.R;

/**
 * Arithmetic check dialog that shows two numbers and accepts only their sum. The listener receives
 * true only after a correct answer.
 */
public class DialogAuthCode extends DialogFragment implements DialogConstant {
    private Context context;
    private TextView oneTv, twoTv;
    private EditText answerEt;
    private IClick<Boolean> positiveListener;
    private int one, two;

    protected int create() {
        return R.layout.dialog_auth_code;
    }

    /**
     * The dialog is not cancelable, so back and outside touches do not close it. Only a correct
     * answer dismisses it.
     */
    public static DialogAuthCode build(Context context) {
        DialogAuthCode dialog = new DialogAuthCode();
        dialog.setContext(context);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(create(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog has started, so sizing happens here rather than
        // in onCreateView.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 70% of the screen, e.g. 1080 px gives 756 px. The activity is used, as a
        // dialog rebuilt after a restore has no context set.
        params.width = (int) (DeviceUtil.getWidthPixels(getActivity()) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oneTv = (TextView) view.findViewById(R.id.oneTv);
        twoTv = (TextView) view.findViewById(R.id.twoTv);
        answerEt = (EditText) view.findViewById(R.id.answerEt);

        TextView positiveBtn = (TextView) view.findViewById(R.id.positiveBtn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = answerEt.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The answer must equal the sum of the two shown numbers
                    int sum;
                    try {
                        sum = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        // A number out of int range, or a lone sign, is a wrong answer.
                        return;
                    }
                    // A wrong answer keeps the dialog open, with no callback and no new
                    // numbers. A dialog rebuilt after a restore has lost its listener, and a
                    // correct answer still closes it.
                    if (sum == one + two) {
                        if (positiveListener != null) {
                            positiveListener.onClick(v, true, 0);
                        }
                        dismiss();
                    }
                }
            }
        });

        // A new pair is drawn every time the view is created, so a recreated dialog asks a
        // different question.
        one = StringUtil.random(1, 10);
        two = StringUtil.random(1, 10);
        oneTv.setText(String.valueOf(one));
        twoTv.setText(String.valueOf(two));
    }

    /**
     * setStyle only takes effect if called before the dialog is created, so call this before
     * show().
     */
    public DialogAuthCode setTheme(int theme) {
        setStyle(STYLE_NO_TITLE, theme);
        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DialogAuthCode setPositiveListener(IClick<Boolean> listener) {
        positiveListener = listener;
        return this;
    }

    /**
     * Does nothing unless the context is a FragmentActivity.
     */
    public void show() {
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            show(activity.getSupportFragmentManager().beginTransaction(), "Dialog");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Kept off the back stack: closing the dialog removes it and leaves no empty entry for the
        // next back press.
        transaction.add(this, tag);
        // Allowing state loss avoids an exception when shown after the activity saved its state.
        // The dialog may then be missing after restore.
        return transaction.commitAllowingStateLoss();
    }
}
