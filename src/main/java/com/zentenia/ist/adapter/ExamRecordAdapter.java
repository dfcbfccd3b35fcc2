/*
 * Shows a list of ExamRecordModel entries, one inflated exam_record_item row each, reusing rows
 * through a ViewHolder stored in the row tag. Each row gets the job name, the score with a unit
 * suffix, the submit time, and a pass or fail status whose label and colour come from isPass.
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
import com.zentenia.ist.model.ExamRecordModel;

import java.util.List;

public class ExamRecordAdapter extends ArrayAdapter<ExamRecordModel> {

    private int layoutId;

    private ExamRecordAdapter(Context context, int resource, List<ExamRecordModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public ExamRecordAdapter(Context context, List<ExamRecordModel> data) {
        this(context, R.layout.exam_record_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reused rows carry their holder in the tag, so only rows without one are inflated and
        // bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExamRecordModel record = getItem(position);
        viewHolder.titleTv.setText(record.getJobName());
        // The score is concatenated with a suffix, so a score of 85 shows as 85 followed by that
        // suffix.
        viewHolder.scoreTv.setText(record.getScore() + "分");
        viewHolder.timeTv.setText(record.getSubmitTime());
        // Only the first row shows the top divider.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Both branches set text and colour, so a recycled row never keeps the status of the item
        // it showed before. The pass colour comes from the colorAccent resource; the fail colour
        // is a fixed value.
        if (record.isPass()) {
            viewHolder.statusTv.setText("通过");
            viewHolder.statusTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
        } else {
            viewHolder.statusTv.setText("未通过");
            viewHolder.statusTv.setTextColor(Color.parseColor("#BFBFBF"));
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.scoreTv)
        TextView scoreTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.dividerView)
        View dividerView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
