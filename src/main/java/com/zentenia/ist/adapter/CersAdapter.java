/*
 * Turns a list of UserCerModel items into certificate rows for an AdapterView. getView reuses a
 * recycled row when one is passed in, finding its ViewHolder in the view tag, and otherwise
 * inflates a new row and tags it. It then writes the certificate name, the organisation and a date
 * range joined from the create and end dates. Only the first row shows its divider.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;
import com.zentenia.ist.model.UserCerModel;

import java.util.List;

/**
 * List adapter for certificates: name, organisation and validity dates.
 */
public class CersAdapter extends ArrayAdapter<UserCerModel> {

    /**
     * Layout inflated for each new row; the public constructor always passes cers_item.
     */
    private int layoutId;

    private CersAdapter(Context context, int resource, List<UserCerModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CersAdapter(Context context, List<UserCerModel> data) {
        this(context, R.layout.cers_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the layout params written on the XML root are not applied to the
            // row.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder tagged when it was created, so this cast holds
            // only while this adapter creates every row it is handed.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserCerModel model = getItem(position);
        viewHolder.titleTv.setText(model.getCertName());
        viewHolder.orgNameTv.setText(model.getOrgName());
        // Create date A and end date B show as A, then the fixed separator, then B, all in one
        // text.
        viewHolder.timeTv.setText(model.getCreateDate() + " 至 " + model.getEndDate());
        // Set in both directions on every bind, because a recycled row may still carry the
        // visibility of its earlier position: position 0 shows the divider, every later position
        // hides it.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.orgNameTv)
        TextView orgNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
