/*
 * Presents NoticeModel items as notice_item rows, reusing each row and its ViewHolder through the
 * row tag. getView sets title, time and type label. It then shows either the notice text or an
 * image depending on the notice type, and shows the unread marker for notices not yet read.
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

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.model.NoticeModel;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<NoticeModel> {

    private int layoutId;

    private NoticeAdapter(Context context, int resource, List<NoticeModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public NoticeAdapter(Context context, List<NoticeModel> data) {
        this(context, R.layout.notice_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only rows without a reusable view are inflated and bound; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NoticeModel noticeModel = getItem(position);
        viewHolder.titleTv.setText(noticeModel.getTitle());
        viewHolder.timeTv.setText(noticeModel.getCreateTimeStr());
        viewHolder.noticeTypeTv.setText(noticeModel.getNoticeTypeStr());

        // Only the first row shows the top divider.
        viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE: View.GONE);

        // Notice type 1 shows its text content; other types show an image
        if (noticeModel.getNoticeType() == 1) {
            // The icon is hidden so that a reused row which showed an image does not keep showing
            // it.
            viewHolder.iconIv.setVisibility(View.GONE);
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(noticeModel.getContent());
        } else {
            viewHolder.iconIv.setVisibility(View.VISIBLE);
            viewHolder.iconIv.display(noticeModel.getImg());
            viewHolder.contentTv.setVisibility(View.GONE);
            // Clearing the text keeps a reused row's earlier content out of the hidden view.
            viewHolder.contentTv.setText(null);
        }

        // The marker shows only when isRead is false.
        viewHolder.unreadTv.setVisibility(noticeModel.isRead() ? View.GONE :View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.unreadTv)
        TextView unreadTv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.iconIv)
        NetworkImageView iconIv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.noticeTypeTv)
        TextView noticeTypeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Titles are limited to three lines when the holder is created.
            titleTv.setMaxLines(3);
        }
    }
}
