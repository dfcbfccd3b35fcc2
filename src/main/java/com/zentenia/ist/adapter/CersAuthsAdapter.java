/*
 * Shows each UserAuthModel as a row with its type text, a front photo and an optional back photo.
 * getView recycles rows through the ViewHolder kept in the view tag. On every bind it loads img1
 * into the front view, and either hides the back view or shows it and loads img2, depending on
 * whether img2 is empty.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.UserAuthModel;

import java.util.List;

/**
 * Credentials kept with a certificate: type and its one or two photos.
 */
public class CersAuthsAdapter extends ArrayAdapter<UserAuthModel> {

    /**
     * Row layout; the public constructor fixes it to cers_auths_item.
     */
    private int layoutId;

    private CersAuthsAdapter(Context context, int resource, List<UserAuthModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CersAuthsAdapter(Context context, List<UserAuthModel> data) {
        this(context, R.layout.cers_auths_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent means the XML root's layout params are not applied to the new row.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserAuthModel model = getItem(position);
        viewHolder.titleTv.setText(model.getType());
        // The front photo is loaded with no emptiness check, unlike the back photo.
        viewHolder.frontIv.display(model.getImg1());
        // Single-sided credentials have no second photo.
        if (TextUtils.isEmpty(model.getImg2())) {
            // TextUtils.isEmpty is true for both null and "". INVISIBLE, unlike GONE, keeps the
            // back slot's space, so the front photo stays in place.
            viewHolder.backIv.setVisibility(View.INVISIBLE);
        } else {
            // Needed because a recycled row may arrive with the back view hidden from an earlier
            // single-sided item.
            viewHolder.backIv.setVisibility(View.VISIBLE);
            viewHolder.backIv.display(model.getImg2());
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.frontIv)
        NetworkImageView frontIv;
        @BindView(R.id.backIv)
        NetworkImageView backIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
