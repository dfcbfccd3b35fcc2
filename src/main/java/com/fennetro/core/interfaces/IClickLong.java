/*
 * Long-press callback receiving the view, its data item of type T and its position.
 */
package com.fennetro.core.interfaces;

import android.view.View;

/**
 * 控件点击长按事件回调
 */

public interface IClickLong<T> {
    void onClickLong(View view, T data, int position);
}
