/*
 * Shows QuestionModel items as rows of question_error_item: type text, a title capped at two
 * lines, and one line with the expected answer followed by the user's answer. Only the first row
 * shows its divider. A ViewHolder is bound once per inflated row and kept in the row's tag.
 * getView rewrites every field each time because recycled rows keep their earlier values.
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
import com.zentenia.ist.model.QuestionModel;

import java.util.List;

/**
 * List adapter for error-book questions: type, title and the answers given and expected.
 */
public class QuestionErrorAdapter extends ArrayAdapter<QuestionModel> {

    private int layoutId;

    private QuestionErrorAdapter(Context context, int resource, List<QuestionModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public QuestionErrorAdapter(Context context, List<QuestionModel> data) {
        this(context, R.layout.question_error_item, data);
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

        QuestionModel model = getItem(position);
        viewHolder.typeTv.setText(model.getTypeStr());
        viewHolder.titleTv.setText(model.getTitle());
        // Both labelled parts are joined into one TextView with four spaces between them. For
        // example, answers A and B give the first label, A, four spaces, the second label, then B.
        viewHolder.answerTv.setText("正确答案：" + model.getAnswer() + "    我的答案：" + model.getMyAnswer());
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.answerTv)
        TextView answerTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            titleTv.setMaxLines(2);
        }
    }
}
