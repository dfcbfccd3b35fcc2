/*
 * Immutable event payload carrying one success flag set at construction.
 */
package com.fennetro.core.eventbus;

/**
 * 登陆事件（核心）
 */

public class LoginEvent {
    public final boolean isSuccess;//是否登陆成功

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
