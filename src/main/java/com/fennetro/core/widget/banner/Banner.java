/*
 * Image carousel that shows either local drawable resources or URL strings through a
 * BannerAdapter. Scale type, zoom and the two listeners are stored on the view and copied into a
 * fresh adapter only when showLocation or show runs. Setters called after that have no effect
 * until the next show call. init passes a 3000 ms play delay, 500 ms animation duration and the
 * accent/hint colours to the RollPagerView setters.
 */
package com.fennetro.core.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennetro.core.R;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.widget.banner.adapter.BannerAdapter;

import java.util.List;

public class Banner extends RollPagerView {

    private BannerAdapter adapter;

    private ImageView.ScaleType scaleType;//展示的图片缩放类型
    private boolean supportZoom;//是否支持缩放
    private IClick<String> onItemListener;//点击事件监听
    private IClickLong<String> onItemLongListener;//长按事件监听

    public Banner(Context context) {
        super(context);
        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        this.setPlayDelay(3000);
        this.setAnimationDuration(500);
        // Stored in the field like any caller value, so the adapter gets CENTER_CROP unless
        // changed, replacing BannerAdapter's own FIT_XY default.
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.setHintPoint(R.color.colorAccent, R.color.colorHint);
    }

    //设置宽度，高度自动缩放
    public void setWidthHeightScale(int width, int height) {
        // Width is the screen width in pixels; height keeps the width:height ratio using integer
        // division. For example, 16:9 on a 1080-pixel screen gives 1080*9/16 = 607. A width
        // argument of 0 throws ArithmeticException.
        int widthP = DeviceUtil.getWidthPixels(getContext());
        this.setLayoutParams(new LinearLayout.LayoutParams(widthP, widthP * height / width));
    }

    /**
     * 显示本地图片
     *
     * @param ids
     */
    public void showLocation(int[] ids) {
        // Each call replaces the adapter, so the previous one and its data are dropped.
        this.initAdapter();
        adapter.setLocation(true);
        adapter.setIds(ids);
        super.setAdapter(adapter);
    }

    /**
     * 显示网络图片
     *
     * @param urls
     */
    public void show(List<String> urls) {
        this.initAdapter();
        adapter.setLocation(false);
        adapter.setUrls(urls);
        super.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new BannerAdapter(this);
        // A null scale type leaves the adapter's FIT_XY default; zoom is copied unconditionally.
        if (scaleType != null) {
            adapter.setScaleType(scaleType);
        }
        adapter.setSupportZoom(supportZoom);
        if (onItemListener != null) {
            adapter.setOnItemListener(onItemListener);
        }
        if (onItemLongListener != null) {
            adapter.setOnItemLongListener(onItemLongListener);
        }
    }

    /**
     * Throws NullPointerException before either show method has run, because the adapter is
     * created there. After showLocation it returns the new adapter's unset URL list, which is
     * null.
     */
    public List<String> getUrls() {
        return this.adapter.getUrls();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }

    public void setOnItemListener(IClick<String> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemLongListener(IClickLong<String> onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
    }
}
