/*
 * Minimal contract for a loading indicator that can be shown and dismissed.
 */
package com.fennetro.core.interfaces;

/**
 * 加载提示框接口（核心）
 *
 */

public interface IProgress {
    void show();

    void dismiss();
}
