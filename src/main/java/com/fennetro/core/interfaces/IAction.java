package com.fennetro.core.interfaces;

import android.content.Intent;
import android.view.View;

/**
 * 跳转处理接口（核心）
 *
 */

public interface IAction {
    /**
     * 隐藏键盘
     */
    void hideSoftInput();

    /**
     * 显示键盘
     *
     * @param editText 要获得焦点的edittext
     */
    void showSoftInput(View editText);

    /**
     * 跳转下一页，可传参数
     *
     * @param cls    要跳转的Activity
     * @param intent 通过Intent传值，直接String取值
     */
    void goNext(Class<?> cls, Intent intent);

    /**
     * 跳转下一页，可传参数
     *
     * @param cls         要跳转的Activity
     * @param intent   通过Intent传值，直接String取值
     * @param requestCode 请求码，可区分不同的请求
     */
    void goNextForResult(Class<?> cls, Intent intent, int requestCode);

    /**
     * 返回resultOk的Activity结果
     *
     * @param requestCode 对应不同的Activity请求，须重写此方法处理相应的事件
     * @param data        返回的数据是Intent，可直接从中取出String
     */
    void onResultOk(int requestCode, Intent data);

    /**
     * 返回ResultCanceled的Activity结果
     *
     * @param requestCode 对应不同的Activity请求，须重写此方法处理相应的事件
     * @param data        返回的数据是Intent，可直接从中取出String
     */
    void onResultCanceled(int requestCode, Intent data);

    /**
     * 返回resultFirstUser的Activity结果
     *
     * @param requestCode 对应不同的Activity请求，须重写此方法处理相应的事件
     * @param data        返回的数据是Intent，可直接从中取出String
     */
    void onResultFirstUser(int requestCode, Intent data);
}
