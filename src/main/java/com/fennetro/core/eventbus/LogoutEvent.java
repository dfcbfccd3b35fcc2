/*
 * Immutable event payload carrying one success flag set at construction.
 */
package com.fennetro.core.eventbus;

/**
 * 退出事件（核心）
 */

public class LogoutEvent {
    public final boolean isSuccess;//是否退出成功

    public LogoutEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
