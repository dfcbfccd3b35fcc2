/*
 * Renders bought CourseModel items as rows in an AdapterView. getView recycles rows via the
 * ViewHolder in the view tag, or inflates a new one. It then writes the cover, the title, the
 * price behind a currency sign and the pay time behind a fixed label. The divider shows only on
 * the first row.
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
import com.zentenia.ist.model.CourseModel;

import java.util.List;

/**
 * List adapter for bought courses: cover, title, price paid and purchase time.
 */
public class CourseBuyAdapter extends ArrayAdapter<CourseModel> {

    /**
     * Row layout; the public constructor always supplies course_buy_item.
     */
    private int layoutId;

    private CourseBuyAdapter(Context context, int resource, List<CourseModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CourseBuyAdapter(Context context, List<CourseModel> data) {
        this(context, R.layout.course_buy_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent means the root's XML layout params are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseModel model = getItem(position);
        viewHolder.coverIv.display(model.getCover());
        viewHolder.titleTv.setText(model.getTitle());
        // A price of 12.5 shows as ¥12.5. The value is appended exactly as the model returns it,
        // with no formatting.
        viewHolder.priceTv.setText("¥" + model.getPrice());
        // The pay time is appended after the fixed label with no reformatting.
        viewHolder.timeTv.setText("购买时间：" + model.getPayTime());
        // Reset on every bind so a recycled row does not keep its old state: only position 0 shows
        // the divider.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.coverIv)
        NetworkImageView coverIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Set once when the holder is created, after binding, so it applies to each reuse of
            // the row and overrides the layout's line limit.
            titleTv.setMaxLines(2);
        }
    }
}
