/*
 * Lists the ExamAuthInfoModel entries an exam needs, each with its name and a status text from the
 * model. getView reuses rows through the ViewHolder in the view tag, or inflates a new one. It
 * colours the status by its numeric code: 1 gets the accent colour, every other code gets a fixed
 * hex colour.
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
import com.zentenia.ist.model.ExamInfoModel;

import java.util.List;

/**
 * List adapter for the credentials an exam needs: name and upload status.
 */
public class ExamAuthsAdapter extends ArrayAdapter<ExamInfoModel.ExamAuthInfoModel> {

    /**
     * Row layout; the public constructor sets it to exam_auths_item.
     */
    private int layoutId;

    private ExamAuthsAdapter(Context context, int resource, List<ExamInfoModel.ExamAuthInfoModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public ExamAuthsAdapter(Context context, List<ExamInfoModel.ExamAuthInfoModel> data) {
        this(context, R.layout.exam_auths_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent means the root's XML layout params are not applied to the row.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExamInfoModel.ExamAuthInfoModel model = getItem(position);
        viewHolder.titleTv.setText(model.getName());
        // The status text comes from the model as is, so the adapter only picks its colour.
        viewHolder.statusTv.setText(model.getStatusStr());
        // Status 1 gives the accent colour. Any other value, for example 0 or 2, gives the parsed
        // hex colour. Colour is set on every bind, so recycled rows get the right one.
        viewHolder.statusTv.setTextColor(model.getStatus() == 1 ? ResourceUtil.getColor(R.color.colorAccent) : Color.parseColor("#F64448"));
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.statusTv)
        TextView statusTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
