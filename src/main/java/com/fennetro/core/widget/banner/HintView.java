/*
 * Position indicator contract: sized once by initView, then moved by setCurrent.
 */
package com.fennetro.core.widget.banner;

public interface HintView {
    //初始化hintView
    void initView(int length, int gravity);

    //当前位置
    void setCurrent(int current);
}
