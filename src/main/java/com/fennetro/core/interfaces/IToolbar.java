/*
 * Accessor pair for attaching and reading the custom Toolbar widget.
 */
package com.fennetro.core.interfaces;

import com.fennetro.core.widget.Toolbar;

/**
 * 自定义Toolbar接口（核心）
 *
 */

public interface IToolbar {
    void setToolbar(Toolbar toolbar);

    Toolbar getToolbar();
}
