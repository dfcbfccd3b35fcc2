/*
 * Binds a list of MenuBean items into grid cells that show each bean's icon resource and text.
 * getView inflates the configured layout or builds a cell in code, then fills the two children it
 * finds by id.
 */
package com.fennetro.core.widget.banner.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetro.core.R;
import com.fennetro.core.bean.MenuBean;
import com.fennetro.core.util.DeviceUtil;

import java.util.List;

/**
 * Grid cells of one NavigationBar page: icon above text. An item layout set with setItemLayout
 * must hold an ImageView iconIv and a TextView textTv; without one a plain cell is built.
 */
public class NavigationGridAdapter extends ArrayAdapter<MenuBean> {
    /**
     * Layout resource id. The default 0 selects the code-built cell from newCell.
     */
    private int itemLayout;

    public NavigationGridAdapter(Context context, List<MenuBean> data) {
        super(context, 0, data);
    }

    /**
     * Only cells created after this call use the new layout, because recycled convertViews are
     * reused as they are.
     */
    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a brand-new cell is inflated or built; a recycled view keeps its structure, and the
        // binding below runs in both cases.
        if (convertView == null) {
            convertView = itemLayout != 0
                    ? LayoutInflater.from(getContext()).inflate(itemLayout, parent, false)
                    : newCell();
        }
        MenuBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iconIv)).setImageResource(bean.getIconId());
        ((TextView) convertView.findViewById(R.id.textTv)).setText(bean.getText());
        return convertView;
    }

    private View newCell() {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // DeviceUtil.dp2px converts 8dp of vertical padding, and the 40dp square icon below, to
        // pixels.
        int padding = DeviceUtil.dp2px(8);
        cell.setPadding(0, padding, 0, padding);
        ImageView iconIv = new ImageView(getContext());
        // Giving the children the ids iconIv and textTv lets getView find them exactly as it would
        // in an inflated layout.
        iconIv.setId(R.id.iconIv);
        int size = DeviceUtil.dp2px(40);
        cell.addView(iconIv, new LinearLayout.LayoutParams(size, size));
        TextView textTv = new TextView(getContext());
        textTv.setId(R.id.textTv);
        textTv.setGravity(Gravity.CENTER);
        cell.addView(textTv);
        return cell;
    }
}
