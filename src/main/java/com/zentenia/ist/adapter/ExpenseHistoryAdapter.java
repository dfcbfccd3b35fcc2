/*
 * Shows ExpenseHistoryModel entries as rows with a title, the amount paid and the creation time.
 * getView recycles rows via the ViewHolder stored in the view tag, or inflates and tags a new one.
 * The amount is shown with a leading minus, and only the first row shows its divider.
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
import com.zentenia.ist.model.ExpenseHistoryModel;

import java.util.List;

/**
 * List adapter for expenses: what was paid for, amount and time.
 */
public class ExpenseHistoryAdapter extends ArrayAdapter<ExpenseHistoryModel> {

    /**
     * Row layout; the public constructor always passes expense_history_item.
     */
    private int layoutId;

    private ExpenseHistoryAdapter(Context context, int resource, List<ExpenseHistoryModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public ExpenseHistoryAdapter(Context context, List<ExpenseHistoryModel> data) {
        this(context, R.layout.expense_history_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent leaves out the root layout params set in the XML.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExpenseHistoryModel model = getItem(position);
        viewHolder.titleTv.setText(model.getTitle());
        // The coin amount is prefixed with a minus sign as is: 20 shows as -20. A value that is
        // already negative would show two minus signs.
        viewHolder.priceTv.setText("-" + model.getPayCoin());
        // The creation time is shown as the model supplies it, with no formatting here.
        viewHolder.timeTv.setText(model.getCreateTime());
        // Reset on each bind: position 0 shows the divider and every other position hides it.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
