/*
 * Shows RechargeHistoryModel items as rows of recharge_history_item: a payment-method label, the
 * coin amount with a plus sign, the creation time and a status label. Only the first row shows its
 * divider. Rows are recycled with a ViewHolder in the tag. Every field, including the status
 * colour, is set again on each getView call, so no value carries over from a row's earlier item.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.util.ResourceUtil;
import com.zentenia.ist.R;
import com.zentenia.ist.model.RechargeHistoryModel;

import java.util.List;

/**
 * List adapter for recharges: payment method, amount, time and status (1 = paid).
 */
public class RechargeHistoryAdapter extends ArrayAdapter<RechargeHistoryModel> {

    private int layoutId;

    private RechargeHistoryAdapter(Context context, int resource, List<RechargeHistoryModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public RechargeHistoryAdapter(Context context, List<RechargeHistoryModel> data) {
        this(context, R.layout.recharge_history_item, data);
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

        RechargeHistoryModel model = getItem(position);
        // Method 1 picks the first label; any other value gets the other label, not only a second
        // known method.
        viewHolder.titleTv.setText(model.getPaymentMethod() == 1 ? "微信充值" : "支付宝充值");
        // Plain concatenation, so a pay coin of 30 shows as +30.
        viewHolder.priceTv.setText("+" + model.getPayCoin());
        viewHolder.timeTv.setText(model.getCreateTime());
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Status 1 shows the success label in colorAccent. Any other status, including 0 or an
        // unknown code, shows the unpaid label in grey.
        if (model.getStatus() == 1) {
            viewHolder.statusTv.setText("充值成功");
            viewHolder.statusTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
        } else {
            viewHolder.statusTv.setText("未支付");
            viewHolder.statusTv.setTextColor(Color.parseColor("#BFBFBF"));
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.statusTv)
        TextView statusTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
