/*
 * Shows RechargePackageModel items as rows of recharge_package_item with title, coin count and
 * price, and marks one chosen row by its background. setCurrentPosition stores the chosen position
 * and redraws the list. getView then gives the checked background to the row at that position and
 * the unchecked one to every other row.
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
import com.zentenia.ist.model.RechargePackageModel;

import java.util.List;

/**
 * Single-choice list of recharge packages: title, coins and price; the current one is highlighted.
 */
public class RechargePackageAdapter extends ArrayAdapter<RechargePackageModel> {

    private int layoutId;
    /**
     * -1 until a package is tapped, so no row starts highlighted.
     */
    private int currentPosition = -1;

    private RechargePackageAdapter(Context context, int resource, List<RechargePackageModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public RechargePackageAdapter(Context context, List<RechargePackageModel> data) {
        this(context, R.layout.recharge_package_item, data);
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

        RechargePackageModel model = getItem(position);
        viewHolder.titleTv.setText(model.getTitle());
        // The suffix and prefix are added as text. For example, coin 100 and price 9.9 show as 100
        // followed by the coin character, and as the currency sign followed by 9.9.
        viewHolder.coinTv.setText(model.getCoin() + "币");
        viewHolder.priceTv.setText("¥" + model.getPrice());
        // Set both ways on the whole row, because a recycled row may still carry the checked
        // background of its earlier position.
        convertView.setBackgroundResource(position == currentPosition ? R.drawable.recharge_package_item_checked : R.drawable.recharge_package_item_unchecked);
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.coinTv)
        TextView coinTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
