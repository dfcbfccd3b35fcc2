/*
 * Immutable event payload holding a single position, fixed at construction.
 */
package com.fennetro.core.eventbus;

/**
 * 底部导航栏切换事件（核心）
 */

public class BottomChangeEvent {

    public final int position;

    public BottomChangeEvent(int position) {
        this.position = position;
    }

}
