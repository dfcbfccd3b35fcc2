/*
 * Implements IAction on top of one Activity, passed directly or taken from a Fragment's host at
 * construction. It handles the soft keyboard and launches other Activities. Both launch methods
 * accept a null Intent and set the target class themselves, so callers only add extras. The three
 * result callbacks are empty and nothing here calls them. Subclasses override them, and the host
 * has to dispatch its Activity results to them.
 */
package com.fennetro.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennetro.core.interfaces.IAction;

/**
 * 跳转逻辑管理类（核心）
 * <p>
 * 用于Activity或fragment跳转使用
 * 可继承方便使用onResult多态
 *
 */

public class ActionManager implements IAction {
    private Activity activity;

    public ActionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * getActivity() is read once here, so the Fragment must already be attached; otherwise
     * activity stays null and every later call throws.
     */
    public ActionManager(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    /**
     * 隐藏键盘（核心）
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs a window token, taken from whichever view currently holds focus; with
            // no focused view nothing is hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示键盘并获得焦点（核心）
     *
     * @param editText 要获得焦点的edittext
     */
    @Override
    public void showSoftInput(View editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            // The show request goes out first, and focus is moved only when the input method
            // reports itself active.
            if (imm.isActive()) {
                editText.requestFocus();
            }
        }
    }

    /**
     * 跳转下一页面（核心）
     *
     * @param cls    要跳转的Activity
     * @param intent 通过Intent传值，直接String取值
     */
    @Override
    public void goNext(Class<?> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass overwrites any component already on the Intent, so cls always decides the
        // target.
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 跳转下一页面，有返回数据的页面（核心）
     *
     * @param cls         要跳转的Activity
     * @param intent      通过Intent传值，直接String取值
     * @param requestCode 请求码，可区分不同的请求
     */
    @Override
    public void goNextForResult(Class<?> cls, Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, cls);
        // The request is started on the Activity, so the result arrives in the Activity's
        // onActivityResult even when this manager was built from a Fragment.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回resultOk的Activity结果（核心，建议重写）
     *
     * @param requestCode 对应不同的Activity返回，须重写此方法
     * @param data        返回的Intent，可直接从中取出String
     */
    @Override
    public void onResultOk(int requestCode, Intent data) {

    }

    /**
     * 返回resultCanceled的Activity结果（核心，建议重写）
     *
     * @param requestCode 对应不同的Activity返回，须重写此方法
     * @param data        返回的Intent，可直接从中取出String
     */
    @Override
    public void onResultCanceled(int requestCode, Intent data) {

    }

    /**
     * 返回resultFirstUser的Activity结果（核心，建议重写）
     *
     * @param requestCode 对应不同的Activity返回，须重写此方法
     * @param data        返回的Intent，可直接从中取出String
     */
    @Override
    public void onResultFirstUser(int requestCode, Intent data) {

    }
}
