/*
 * Tap callback receiving the view, its data item of type T and its position.
 */
package com.fennetro.core.interfaces;

import android.view.View;

/**
 * 控件点击事件回调
 */

public interface IClick<T> {
    void onClick(View view, T data, int position);
}
