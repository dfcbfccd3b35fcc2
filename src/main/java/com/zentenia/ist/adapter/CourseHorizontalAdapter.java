/*
 * Feeds CourseModel cards to a RecyclerView. onCreateViewHolder inflates course_horizontal_item
 * into a ViewHolder. onBindViewHolder fills the cover, title and price, hides the price unless
 * getPriceValue() is above zero, and installs a click handler. That handler forwards to the IClick
 * set through setOnItemClickListener, if one is set. The item count and every bind read the list
 * passed to the constructor.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.CourseModel;

import java.util.List;

/**
 * Horizontal course cards for a RecyclerView: cover, title and price (shown only when above zero).
 */
public class CourseHorizontalAdapter extends RecyclerView.Adapter<CourseHorizontalAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list reference is stored as is. Later changes to it reach the view only after a
     * notify call, and it must not be null, because getItemCount calls size() on it.
     */
    private List<CourseModel> data;
    /**
     * Optional; while it is null, clicks on cards do nothing.
     */
    private IClick<CourseModel> onItemClickListener;

    public CourseHorizontalAdapter(Context context, List<CourseModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching the view; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.course_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // final so the anonymous click listener can capture it.
        final CourseModel model = data.get(position);
        viewHolder.coverIv.display(model.getCover());
        viewHolder.titleTv.setText(model.getTitle());
        viewHolder.priceTv.setText("¥" + model.getPrice());
        // The text is set even when hidden. A price value of 0 or below gives GONE, for example 0
        // hides the label, and 10 shows ¥ followed by the getPrice() text.
        viewHolder.priceTv.setVisibility(model.getPriceValue() > 0 ? View.VISIBLE : View.GONE);
        // Each bind replaces the recycled view's previous listener. The listener field is read at
        // click time, so setting it after binding still takes effect.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the clicked view, this card's model and the position captured at bind
                // time.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(IClick<CourseModel> onItemClickListener) {
        // May be called at any time; null turns click reporting off.
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coverIv)
        NetworkImageView coverIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Applied once per holder, so every reuse keeps the title to at most two lines.
            titleTv.setMaxLines(2);
        }
    }
}
