/*
 * Loop pager adapter that builds a new NetworkImageView for each page. In local mode it shows
 * ids[position] as a resource, otherwise urls.get(position) as a remote image. Banner creates it,
 * fills its fields, then attaches it, and getRealCount reads the same isLocation flag so the count
 * matches the source getView indexes. Clicks and long clicks report the page's URL, or an empty
 * string in local mode, together with the position.
 */
package com.fennetro.core.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.widget.NetworkImageView;
import com.fennetro.core.widget.banner.RollPagerView;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    private List<String> urls;
    private int[] ids;
    private boolean isLocation;

    private ImageView.ScaleType scaleType;//展示的图片缩放类型
    private boolean isSupportZoom;//是否支持缩放
    private IClick<String> onItemListener;//点击事件监听
    private IClickLong<String> onItemLongListener;//长按事件监听

    public BannerAdapter(RollPagerView viewPager) {
        super(viewPager);
        this.scaleType = ImageView.ScaleType.FIT_XY;
        // Local mode is the default, so ids must be set before the adapter is attached unless
        // setLocation(false) and setUrls run first.
        this.isLocation = true;
        this.isSupportZoom = false;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // No view reuse: every call creates and configures a new image view.
        NetworkImageView view = new NetworkImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(scaleType);
        view.setZoomEnabled(isSupportZoom);
        if (isLocation) {
            // position indexes the array or list directly, so it must stay below getRealCount.
            view.displayResourceImage(ids[position]);
        } else {
            view.display(urls.get(position));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // Local images have no URL, so listeners receive an empty string and must use
                    // the position to tell pages apart.
                    String url = "";
                    if (!isLocation) {
                        url = urls.get(position);
                    }
                    onItemListener.onClick(v, url, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongListener != null) {
                    String url = "";
                    if (!isLocation) {
                        url = urls.get(position);
                    }
                    onItemLongListener.onClickLong(v, url, position);
                }
                // Returning true consumes the long press even with no listener set, so the click
                // listener does not also fire.
                return true;
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        // For example, 3 URLs in remote mode give 3 real pages; a null source for the active mode
        // throws here.
        return isLocation ? ids.length : urls.size();
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return this.urls;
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

    public void setOnItemListener(IClick<String> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemLongListener(IClickLong<String> onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
    }
}
