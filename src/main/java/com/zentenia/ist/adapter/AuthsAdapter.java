/*
 * Lists the user's credential records. Each row is inflated from auths_item once, and its views
 * are found through ButterKnife into a ViewHolder kept as the row's tag, so recycled rows reuse
 * the holder. getView then fills the row from the item at that position.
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

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.UserAuthModel;

import java.util.List;

/**
 * List adapter for the user's credentials: front photo, type and upload time.
 */
public class AuthsAdapter extends ArrayAdapter<UserAuthModel> {

    private int layoutId;

    private AuthsAdapter(Context context, int resource, List<UserAuthModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public AuthsAdapter(Context context, List<UserAuthModel> data) {
        this(context, R.layout.auths_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the row root's layout parameters are not applied by the list.
            // Storing the holder in the tag lets a recycled row skip the lookups.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserAuthModel model = getItem(position);
        viewHolder.iconIv.display(model.getImg1());
        viewHolder.titleTv.setText(model.getType());
        viewHolder.timeTv.setText(model.getCreateTime());
        // The divider shows only on the first row: position 0 gives VISIBLE and any other position
        // gives GONE, so a recycled first row does not carry the divider down the list.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.iconIv)
        NetworkImageView iconIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
