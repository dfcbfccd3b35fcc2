package com.fennetro.core.interfaces;

import android.support.v4.app.FragmentActivity;

/**
 * 页面初始化接口（核心）
 *
 */

public interface IView {
    /**
     * 通过Activity.this或者Fragment.getActivity()获得当前的Activity
     *
     * @return
     */
    FragmentActivity self();

    /**
     * 布局初始化
     *
     * @return 返回的int布局id
     */
    int create();

    /**
     * View的初始化，里面主要写findViewById，setListener这种
     */
    void initView();

    /**
     * 初始化数据，获取intent，bundle的值，初始化自定义标题
     */
    void initData();

    /**
     * 更新页面，一般在接口回调后使用
     */
    void updateView();
}
