/*
 * Shows CourseStudyModel records as rows. Each row takes its cover and title from the nested
 * CourseModel, and its minutes studied, creation time and finished flag from the record itself.
 * getView reuses rows through the ViewHolder in the view tag. Only the first row shows the
 * divider. The finished flag picks one of two fixed status texts, each with its own colour.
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
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.model.CourseStudyModel;

import java.util.List;

/**
 * List adapter for study records: course cover and title, minutes studied, time and finish status.
 */
public class CourseStudyAdapter extends ArrayAdapter<CourseStudyModel> {

    /**
     * Row layout; the public constructor passes course_study_item.
     */
    private int layoutId;

    private CourseStudyAdapter(Context context, int resource, List<CourseStudyModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public CourseStudyAdapter(Context context, List<CourseStudyModel> data) {
        this(context, R.layout.course_study_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseStudyModel model = getItem(position);
        // The nested course must be non-null, because its cover and title are read straight after
        // this line.
        CourseModel course = model.getTrainCourse();
        viewHolder.coverIv.display(course.getCover());
        viewHolder.titleTv.setText(course.getTitle());
        // A duration of 30 shows as the fixed prefix, then 30, then the fixed suffix.
        viewHolder.durationTv.setText("已学习" + model.getDuration() + "分钟");
        viewHolder.timeTv.setText(model.getCreateTimeStr());
        // Reset on every bind: position 0 shows the divider and later positions hide it, so
        // recycled rows carry no stale state.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Both branches set text and colour together, so a recycled row never keeps the colour of
        // the other status.
        if (model.isFinish()) {
            viewHolder.statusTv.setText("已完成");
            // Finished records use the app's accent colour resource.
            viewHolder.statusTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
        } else {
            viewHolder.statusTv.setText("未完成");
            // Unfinished records use a fixed hex colour, parsed again on every bind.
            viewHolder.statusTv.setTextColor(Color.parseColor("#BFBFBF"));
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.coverIv)
        NetworkImageView coverIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.durationTv)
        TextView durationTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.statusTv)
        TextView statusTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs once per holder after binding, limiting the title to two lines on every reuse.
            titleTv.setMaxLines(2);
        }
    }
}
