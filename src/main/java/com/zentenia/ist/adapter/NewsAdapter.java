/*
 * Turns a list of NewsModel items into news rows, inflating news_list_item when no row can be
 * reused and keeping a ViewHolder in each row's tag. getView writes the text fields and hot badge.
 * It then picks one of three image layouts from the number of image URLs: none, one large image,
 * or a strip of three. Because rows are reused, each branch sets the visibility of both image
 * containers.
 */
package com.zentenia.ist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.widget.EllipsizingTextView;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.NewsModel;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<NewsModel> {

    /**
     * Layout used for new rows; the public constructor fixes it to news_list_item.
     */
    private int layoutId;

    private NewsAdapter(Context context, int resource, List<NewsModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public NewsAdapter(Context context, List<NewsModel> data) {
        this(context, R.layout.news_list_item, data);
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

        NewsModel newsModel = getItem(position);
        viewHolder.titleTv.setText(newsModel.getTitle());
        viewHolder.timeTv.setText(newsModel.getCreateTimeStr());
        viewHolder.readCountTv.setText(newsModel.getViewTimesStr());
        viewHolder.hotIv.setVisibility(newsModel.isHot() ? View.VISIBLE : View.GONE);
        viewHolder.typeTv.setText(newsModel.getTypeStr());

        List<String> imageList = newsModel.getImgs();
        // With no images both containers are hidden, leaving a text-only row.
        if (imageList.isEmpty()) {
            viewHolder.singleFl.setVisibility(View.GONE);
            viewHolder.multipleLl.setVisibility(View.GONE);
        } else if (imageList.size() >= 3) {
            viewHolder.singleFl.setVisibility(View.GONE);
            viewHolder.multipleLl.setVisibility(View.VISIBLE);
            viewHolder.oneIv.display(imageList.get(0));
            viewHolder.twoIv.display(imageList.get(1));
            viewHolder.threeIv.display(imageList.get(2));
        } else {
            viewHolder.singleFl.setVisibility(View.VISIBLE);
            viewHolder.multipleLl.setVisibility(View.GONE);
            viewHolder.singleIv.display(imageList.get(0));
            // A content type of 2 shows the video marker over the single image; every other value
            // hides it.
            if (newsModel.getContentType() == 2) {
                viewHolder.videoIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIv.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.titleTv)
        EllipsizingTextView titleTv;
        @BindView(R.id.singleFl)
        FrameLayout singleFl;
        @BindView(R.id.singleIv)
        NetworkImageView singleIv;
        @BindView(R.id.videoIv)
        ImageView videoIv;
        @BindView(R.id.multipleLl)
        LinearLayout multipleLl;
        @BindView(R.id.oneIv)
        NetworkImageView oneIv;
        @BindView(R.id.twoIv)
        NetworkImageView twoIv;
        @BindView(R.id.threeIv)
        NetworkImageView threeIv;
        @BindView(R.id.hotIv)
        ImageView hotIv;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.readCountTv)
        TextView readCountTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Titles are capped at three lines once, when the holder is created.
            titleTv.setMaxLines(3);
        }
    }
}
