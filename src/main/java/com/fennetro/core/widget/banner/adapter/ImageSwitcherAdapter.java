/*
 * Non-looping image pager adapter, based on DynamicPagerAdapter, that builds a NetworkImageView
 * per page from a resource id or a URL with download progress shown. ImageSwitcher creates one
 * instance and changes its mode, data and listeners in place. Both listeners are typed on Integer
 * and receive the position as both the item and the index.
 */
package com.fennetro.core.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.widget.NetworkImageView;

import java.util.List;

public class ImageSwitcherAdapter extends DynamicPagerAdapter {

    private List<String> urls;
    private int[] ids;
    private boolean isLocation;

    private ImageView.ScaleType scaleType;//展示的图片缩放类型
    private boolean isSupportZoom;//是否支持缩放
    private IClick<Integer> onItemListener;//点击事件监听
    private IClickLong<Integer> onItemLongListener;//长按事件监听

    /**
     * Starts in local mode with FIT_XY and no zoom; ids must be set before attaching unless remote
     * mode is chosen.
     */
    public ImageSwitcherAdapter() {
        this.scaleType = ImageView.ScaleType.FIT_XY;
        this.isLocation = true;
        this.isSupportZoom = false;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        NetworkImageView view = new NetworkImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(scaleType);
        view.setZoomEnabled(isSupportZoom);
        // Unlike BannerAdapter, this adapter enables the download progress display on every page.
        view.setShowDownloadProgressEnabled(true);
        if (isLocation) {
            view.displayResourceImage(ids[position]);
        } else {
            view.display(urls.get(position));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // The position serves as the item value, so the second and third arguments are
                    // always equal.
                    onItemListener.onClick(v, position, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongListener != null) {
                    onItemLongListener.onClickLong(v, position, position);
                }
                // Consumes every long press, even without a listener.
                return true;
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // Overrides getCount rather than getRealCount, so the pager gets exactly ids.length or
        // urls.size() pages; for example, 4 ids give 4 pages.
        return isLocation ? ids.length : urls.size();
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setSupportZoom(boolean supportZoom) {
        this.isSupportZoom = supportZoom;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnItemListener(IClick<Integer> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemLongListener(IClickLong<Integer> onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
    }
}
