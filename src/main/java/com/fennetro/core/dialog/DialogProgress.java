package com.fennetro.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fennetro.core.R;
import com.fennetro.core.util.DeviceUtil;

/**
 * <p>Description : 对话框进度<br/>
 *
 */
public class DialogProgress extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One rebuilt after a rotation or a process restore is not the tracked instance, so no
        // cancel() could reach it and, not cancelable, it would block the screen: it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fennetro_dialog_progress, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 窗宽为与整个屏幕宽
        WindowManager.LayoutParams params = window.getAttributes();
        // The progress window spans the full screen width.
        params.width = DeviceUtil.getWidthPixels(getActivity());
        window.setAttributes(params);
    }

    /**
     * 进度对象
     */
    private static DialogProgress progress;

    /**
     * 显示进度
     */
    public static void show(Context context) {
        if (context != null && context instanceof FragmentActivity) {
            // Only one instance is tracked, so an earlier progress dialog is closed before it is
            // replaced; otherwise cancel() could no longer reach it.
            cancel();
            progress = new DialogProgress();
            // The user cannot dismiss the progress dialog. Only cancel() closes it.
            progress.setCancelable(false);
            FragmentActivity activity = (FragmentActivity) context;
            progress.show(activity.getSupportFragmentManager().beginTransaction(), "Progress");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Kept off the back stack: closing the dialog removes it and leaves no empty entry for the
        // next back press.
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * 取消进度
     */
    public static void cancel() {
        // Only the most recently shown instance is tracked. Its fragment manager is set as soon as
        // show adds it, so a cancel before the transaction has run still closes it; one whose
        // screen is gone is skipped. A request may end while its screen is stopped, so state loss
        // is allowed.
        if (progress != null && progress.getFragmentManager() != null) {
            progress.dismissAllowingStateLoss();
        }
    }
}
