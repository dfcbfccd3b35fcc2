/*
 * Reads a page title stored under "xx_key_title" from the Activity's Intent or the Fragment's
 * arguments at construction, and applies it when a Toolbar is attached. Attaching also installs a
 * navigation listener that finishes the host Activity. setNavigationClickListener replaces that
 * default only after setToolbar; calling it earlier does nothing, and a later setToolbar restores
 * the finish behaviour.
 */
package com.fennetro.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennetro.core.base.BaseConstant;
import com.fennetro.core.interfaces.IToolbar;
import com.fennetro.core.widget.Toolbar;

/**
 * 自定义Toolbar管理类（核心）
 * <p>
 * 标题从Intent或Fragment参数中读取，返回键默认关闭当前Activity
 *
 */
public class ToolbarManager implements IToolbar, BaseConstant {
    private String title;
    private Activity activity;
    private Toolbar toolbar;

    public ToolbarManager(Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            title = intent.getStringExtra("xx_key_title");
        }
    }

    public ToolbarManager(Fragment fragment) {
        this.activity = fragment.getActivity();
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            title = bundle.getString("xx_key_title");
        }
    }

    /**
     * 初始化监听器事件（核心）
     */
    private void init() {
        if (toolbar != null) {
            // title is null when no title extra or argument was passed.
            toolbar.setTitle(title);
            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole host Activity, even when the manager was built from a
                    // Fragment.
                    activity.finish();
                }
            });
        }
    }

    public void setNavigationClickListener(View.OnClickListener onClickListener) {
        if (toolbar != null)
            toolbar.setNavigationClickListener(onClickListener);
    }

    /**
     * 设置Toolbar（核心）
     *
     * @param toolbar 自定义Toolbar
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        init();
    }

    /**
     * 获取Toolbar（核心）
     */
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
