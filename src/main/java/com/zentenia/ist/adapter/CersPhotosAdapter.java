/*
 * Fills a grid with SnapModel items, one NetworkImageView per cell. getView reuses a recycled cell
 * through the ViewHolder in its tag, or inflates and tags a new one. It then shows the item's snap
 * in that image view.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.SnapModel;

import java.util.List;

/**
 * Grid adapter for the exam snapshots of a certificate, one photo per cell.
 */
public class CersPhotosAdapter extends ArrayAdapter<SnapModel> {

    /**
     * Cell layout; the public constructor fixes it to cers_photos_item.
     */
    private int layoutId;

    private CersPhotosAdapter(Context context, int resource, List<SnapModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CersPhotosAdapter(Context context, List<SnapModel> data) {
        this(context, R.layout.cers_photos_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent drops the layout params set on the XML root of the cell.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bind loads the current item's snap, replacing whatever image a recycled cell still
        // showed.
        viewHolder.imageIv.display(getItem(position).getSnap());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.imageIv)
        NetworkImageView imageIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
