/*
 * A video player that adds to the base player a listener for its pause, auto-complete and playing
 * states, called after the base handling. It also loads a cover image with Sketch, sets the video
 * source, toggles the progress bar and presses the start button for the caller.
 */
package com.zentenia.ist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.zentenia.ist.util.VideoCoverLoadListener;

import me.panpf.sketch.Sketch;

public class VideoView extends JZVideoPlayerStandard {
    private VideoAction action;
    private String videoUrl;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (action != null) {
            action.pause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (action != null) {
            action.complete();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (action != null) {
            action.play();
        }
    }

    public void setThumbImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty url is skipped and leaves the current cover in place.
            Sketch.with(getContext()).load(url, new VideoCoverLoadListener(thumbImageView)).commit();
        }
    }

    public void setVideoUrl(String url) {
        // Stored even when empty, so startOrPause then does nothing.
        videoUrl = url;
        if (!TextUtils.isEmpty(url)) {
            setUp(url, 0, "");
        }
    }

    public void setProgressBar(boolean isShow) {
        // INVISIBLE keeps the bar's space in the layout when hidden.
        progressBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void startOrPause() {
        if (!TextUtils.isEmpty(videoUrl)) {
            // Performs a click on the player's start button, so the base player decides whether to
            // start, pause or resume.
            startButton.performClick();
        }
    }

    public void setAction(VideoAction action) {
        this.action = action;
    }

    public interface VideoAction {
        void complete();

        void pause();

        void play();
    }
}
