/*
 * Renders one numbered cell per QuestionModel, reusing cells through a ViewHolder in the view tag.
 * Each cell's number is its position plus one. Its text colour and background are chosen by
 * checking, in order, whether it is the current position, whether the question has an answer, and
 * then whether it is right or in error. setCurrentPosition moves the highlight and asks the list
 * to redraw.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.view.CircleView;

import java.util.List;

public class QuestionNumbersAdapter extends ArrayAdapter<QuestionModel> {

    private int layoutId;
    /**
     * Starts at 0, so the first cell is drawn as current until setCurrentPosition is called.
     */
    private int currentPosition;

    private QuestionNumbersAdapter(Context context, int resource, List<QuestionModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public QuestionNumbersAdapter(Context context, List<QuestionModel> data) {
        this(context, R.layout.question_numbers_item, data);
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

        QuestionModel questionModel = getItem(position);
        // Numbers are one-based: position 0 shows 1.
        viewHolder.numberTv.setText(String.valueOf(position + 1));
        // The current cell is checked first, so it keeps the current style even if it is answered,
        // right or in error.
        if (currentPosition == position) {
            viewHolder.numberTv.setTextColor(Color.parseColor("#898989"));
            viewHolder.numberTv.setBackgroundResource(R.drawable.question_number_current);
        } else if (questionModel.hasAnswer()){
            viewHolder.numberTv.setTextColor(Color.parseColor("#257FFF"));
            viewHolder.numberTv.setBackgroundResource(R.drawable.question_number_right);
        } else {
            if (questionModel.isRight()) {
                viewHolder.numberTv.setTextColor(Color.parseColor("#257FFF"));
                viewHolder.numberTv.setBackgroundResource(R.drawable.question_number_right);
            } else if (questionModel.isError()) {
                viewHolder.numberTv.setTextColor(Color.parseColor("#F64448"));
                viewHolder.numberTv.setBackgroundResource(R.drawable.question_number_error);
            } else {
                viewHolder.numberTv.setTextColor(Color.parseColor("#898989"));
                viewHolder.numberTv.setBackgroundResource(R.drawable.question_number_normal);
            }
        }
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Redraws every visible cell, so both the old and the new current cell change style.
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @BindView(R.id.numberTv)
        CircleView numberTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
