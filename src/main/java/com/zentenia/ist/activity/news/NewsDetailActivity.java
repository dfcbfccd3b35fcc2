/*
 * Shows one news item passed in as a parcelable: its title, creation time and view count as text,
 * with its content string set as the video player's source and its first image, if any, loaded as
 * the player's cover. initData must run before initView, because initView reads the model that
 * initData stores. Back presses and pausing go to the player's static controls first.
 */
package com.zentenia.ist.activity.news;

import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.model.NewsModel;
import com.zentenia.ist.util.VideoCoverLoadListener;

import me.panpf.sketch.Sketch;

public class NewsDetailActivity extends XActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.readCountTv)
    TextView readCountTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;

    private NewsModel newsModel;

    @Override
    public int create() {
        return R.layout.news_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();

        newsModel = getParcelable();
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().setTitle("资讯详情");

        titleTv.setText(newsModel.getTitle());
        timeTv.setText(newsModel.getCreateTimeStr());
        readCountTv.setText(newsModel.getViewTimesStr());

        // The content field serves as the player's source here.
        videoPlayer.setUp(newsModel.getContent(), 0, "");
        // Only the first image is used as the cover; with an empty image list no cover load
        // starts.
        if (!newsModel.getImgs().isEmpty()) {
            Sketch.with(self())
                    .load(newsModel.getImgs().get(0), new VideoCoverLoadListener(videoPlayer.thumbImageView))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the press first; the activity closes only when the player reports it did
        // not consume it.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
