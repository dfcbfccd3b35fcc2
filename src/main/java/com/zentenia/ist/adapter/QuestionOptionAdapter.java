/*
 * Shows QuestionOptionModel items as rows of question_option_item: the option key in a CircleView
 * and the option text. Each row checks the right, error and select flags in that order, and the
 * first true flag picks both the key background and the text colour. A ViewHolder made once per
 * inflated row is kept in its tag. getView re-applies text, background and colours on every call,
 * so a recycled row never keeps the style of its earlier item.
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

import com.zentenia.ist.R;
import com.zentenia.ist.model.QuestionOptionModel;
import com.zentenia.ist.view.CircleView;

import java.util.List;

/**
 * List adapter for the options of a question: key in a circle and option text, styled right, error,
 * selected or normal.
 */
public class QuestionOptionAdapter extends ArrayAdapter<QuestionOptionModel> {

    private int layoutId;

    private QuestionOptionAdapter(Context context, int resource, List<QuestionOptionModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public QuestionOptionAdapter(Context context, List<QuestionOptionModel> data) {
        this(context, R.layout.question_option_item, data);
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

        QuestionOptionModel model = getItem(position);
        viewHolder.keyTv.setText(model.getKey());
        viewHolder.contentTv.setText(model.getValue());
        // Right and error marks (history) win over the selection (answering).
        int color;
        // An option flagged both right and select is drawn as right, and one flagged both error
        // and select is drawn as error.
        if (model.isRight()) {
            color = Color.parseColor("#2DB84C");
            viewHolder.keyTv.setBackgroundResource(R.drawable.question_option_right);
        } else if (model.isError()) {
            color = Color.parseColor("#F64448");
            viewHolder.keyTv.setBackgroundResource(R.drawable.question_option_error);
        } else if (model.isSelect()) {
            color = Color.parseColor("#257FFF");
            viewHolder.keyTv.setBackgroundResource(R.drawable.question_option_select);
        } else {
            color = Color.parseColor("#2C303B");
            viewHolder.keyTv.setBackgroundResource(R.drawable.question_option_normal);
        }
        // Marked keys are white on a filled circle; an unmarked key keeps the text colour.
        viewHolder.keyTv.setTextColor(model.isRight() || model.isError() || model.isSelect() ? Color.WHITE : color);
        // The option text always uses the chosen colour, even when the key is white. For example,
        // a selected option has a white key on the select background and content text in the
        // select blue.
        viewHolder.contentTv.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.keyTv)
        CircleView keyTv;
        @BindView(R.id.contentTv)
        TextView contentTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
