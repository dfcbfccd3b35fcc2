/*
 * Adapts a list of CourseModel items to list rows, inflating course_vertical_item and recycling
 * rows through a ViewHolder kept in each row's tag. getView fills cover, badges, title, price,
 * time and read count from the item at each position. It chooses which divider views show from the
 * position alone. hideDividerView switches off the top divider for every later getView call.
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

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.CourseModel;

import java.util.List;

public class CourseVerticalAdapter extends ArrayAdapter<CourseModel> {

    /**
     * Layout inflated for new rows; the public constructor always sets it to course_vertical_item.
     */
    private int layoutId;
    /**
     * Set to true by hideDividerView and never set back to false.
     */
    private boolean isHideDivider;

    private CourseVerticalAdapter(Context context, int resource, List<CourseModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CourseVerticalAdapter(Context context, List<CourseModel> data) {
        this(context, R.layout.course_vertical_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored in the tag. Reused rows bring their holder back from the tag, so every view state
        // below must be set on each call or the previous item's state would show.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseModel model = getItem(position);
        viewHolder.coverIv.display(model.getCover());
        viewHolder.boutiqueIv.setVisibility(model.isBoutique() ? View.VISIBLE : View.GONE);
        viewHolder.hotIv.setVisibility(model.isHot() ? View.VISIBLE : View.GONE);

        if (isHideDivider) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            // Only the first row shows the top divider.
            viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        // The bottom line is hidden for the last row only: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        viewHolder.dividerLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        viewHolder.titleTv.setText(model.getTitle());
        viewHolder.priceTv.setText("¥" + model.getPrice());
        // The price text is set even when hidden; it shows only when getPriceValue is above zero,
        // so items priced at zero have no price label.
        viewHolder.priceTv.setVisibility(model.getPriceValue() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.timeTv.setText(model.getCreateTimeStr());
        viewHolder.readCountTv.setText(model.getReadQuantityStr());
        return convertView;
    }

    /**
     * Takes effect on the next getView call; it does not notify the list, so rows already on
     * screen keep their divider until they are redrawn.
     */
    public void hideDividerView() {
        isHideDivider = true;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.coverIv)
        NetworkImageView coverIv;
        @BindView(R.id.boutiqueIv)
        ImageView boutiqueIv;
        @BindView(R.id.hotIv)
        ImageView hotIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.readCountTv)
        TextView readCountTv;
        @BindView(R.id.dividerLine)
        View dividerLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            titleTv.setMaxLines(2);
        }
    }
}
