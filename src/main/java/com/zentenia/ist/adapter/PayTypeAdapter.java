/*
 * Shows PayTypeModel items as rows of pay_type_item with an icon, a title and a checked or
 * unchecked mark, and tracks one chosen row by its position. setCurrentPosition stores the choice
 * and redraws the list, so getView marks only the row whose position equals it. getCurrentModel
 * returns the item at that position. Rows are recycled through a ViewHolder kept in each row's
 * tag.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;
import com.zentenia.ist.model.PayTypeModel;

import java.util.List;

/**
 * Single-choice list of pay types: icon, title and a check mark on the current row.
 */
public class PayTypeAdapter extends ArrayAdapter<PayTypeModel> {

    /**
     * Layout for new rows, always pay_type_item through the public constructor.
     */
    private int layoutId;
    /**
     * Starts at 0, so the first pay type is chosen until another row is tapped.
     */
    private int currentPosition;

    private PayTypeAdapter(Context context, int resource, List<PayTypeModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public PayTypeAdapter(Context context, List<PayTypeModel> data) {
        this(context, R.layout.pay_type_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is looked up by name on every draw; getIdentifier returns 0 when no mipmap of
        // that name exists in this package.
        PayTypeModel model = getItem(position);
        // icon is a mipmap name from pay_type.json.
        viewHolder.iconIv.setImageResource(getContext().getResources().getIdentifier(model.getIcon(), "mipmap", getContext().getPackageName()));
        viewHolder.titleTv.setText(model.getTitle());
        // Both drawables are set in turn because rows are recycled. For example, with three rows
        // and currentPosition 2, only the third row gets the checked drawable and the other two
        // get the unchecked one.
        viewHolder.checkIv.setImageResource(position == currentPosition ? R.drawable.pay_type_item_checked : R.drawable.pay_type_item_unchecked);
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Redraws the visible rows, so the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    public PayTypeModel getCurrentModel() {
        // Needs a non-empty list with currentPosition inside it, because ArrayAdapter.getItem
        // indexes the list directly.
        return getItem(currentPosition);
    }

    static class ViewHolder {

        @BindView(R.id.iconIv)
        ImageView iconIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.checkIv)
        ImageView checkIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
