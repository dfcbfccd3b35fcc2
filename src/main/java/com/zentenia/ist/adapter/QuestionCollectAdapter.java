/*
 * Shows QuestionModel items as rows of question_collect_item with type text and title, and shows
 * the divider only on the first row. ViewHolder binds the row's views once, caps the title at two
 * lines, and is kept in the row's tag so recycled rows skip the binding. getView then refills the
 * text and the divider visibility on every call.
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
 * List adapter for collected questions: type and title.
 */
public class QuestionCollectAdapter extends ArrayAdapter<QuestionModel> {

    private int layoutId;

    private QuestionCollectAdapter(Context context, int resource, List<QuestionModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public QuestionCollectAdapter(Context context, List<QuestionModel> data) {
        this(context, R.layout.question_collect_item, data);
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
        // Set on every call because a recycled row may come from position 0; GONE, unlike
        // INVISIBLE, takes no layout space.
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs after bind, since titleTv is only filled in by ButterKnife.bind.
            titleTv.setMaxLines(2);
        }
    }
}
