/*
 * Turns a list of NewsModel items into rows of the news_hot_item layout, each showing the item's
 * type text and title. getView inflates a row only when no recycled view is given, keeps the row's
 * ViewHolder in its tag, and refills the two TextViews on every call.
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
import com.zentenia.ist.model.NewsModel;

import java.util.List;

/**
 * One-line rows of hot news for the FlipperLayout ticker: type label and title.
 */
public class NewsHotAdapter extends ArrayAdapter<NewsModel> {

    /**
     * Layout inflated for new rows; the public constructor always passes news_hot_item.
     */
    private int layoutId;

    private NewsHotAdapter(Context context, int resource, List<NewsModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public NewsHotAdapter(Context context, List<NewsModel> data) {
        this(context, R.layout.news_hot_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the inflater ignores the layout params of the layout's own root.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the ViewHolder that was set when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewsModel newsModel = getItem(position);
        viewHolder.typeTv.setText(newsModel.getTypeStr());
        viewHolder.titleTv.setText(newsModel.getTitle());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.titleTv)
        TextView titleTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
