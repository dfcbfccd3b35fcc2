/*
 * Immutable event payload pairing a tab position with a count, both fixed at construction.
 */
package com.fennetro.core.eventbus;

/**
 * 底部小标志状态改变事件（核心）
 */

public class BottomTipsEvent {
    public final int position;//当前小红点对应的位置
    public final int count;//小红点对应的数量

    public BottomTipsEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
