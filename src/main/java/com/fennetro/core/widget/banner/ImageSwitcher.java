/*
 * Image pager over local resource ids or URL strings, with clicks reported by page position. It
 * creates one ImageSwitcherAdapter in both constructors and forwards every setter straight to it.
 * Settings therefore reach the adapter whenever they are set, though pages already built keep the
 * values they were created with.
 */
package com.fennetro.core.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.widget.banner.adapter.ImageSwitcherAdapter;

import java.util.List;

public class ImageSwitcher extends RollPagerView {

    private ImageSwitcherAdapter adapter;

    public ImageSwitcher(Context context) {
        super(context);
        init();
    }

    public ImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Built before any setter can run, so the forwarding setters never see a null adapter;
        // show calls reuse this same instance.
        this.adapter = new ImageSwitcherAdapter();
    }

    //显示本地图片
    public void showLocation(int[] ids) {
        adapter.setLocation(true);
        adapter.setIds(ids);
        super.setAdapter(adapter);
    }

    public void show(List<String> urls) {
        adapter.setLocation(false);
        adapter.setUrls(urls);
        super.setAdapter(adapter);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        adapter.setScaleType(scaleType);
    }

    public void setSupportZoom(boolean supportZoom) {
        adapter.setSupportZoom(supportZoom);
    }

    public void setOnItemListener(IClick<Integer> onItemListener) {
        adapter.setOnItemListener(onItemListener);
    }

    public void setOnItemLongListener(IClickLong<Integer> onItemLongListener) {
        adapter.setOnItemLongListener(onItemLongListener);
    }
}
