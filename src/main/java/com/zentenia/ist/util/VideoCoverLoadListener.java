/*
 * Sketch load listener that acts only on success, putting the loaded bitmap into the given
 * ImageView. Start and error are ignored, so a failed load leaves the view as it was.
 */
package com.zentenia.ist.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import me.panpf.sketch.request.LoadListener;

/**
 * 视频封面加载，图片加载完成后设为播放器的封面
 */
public class VideoCoverLoadListener implements LoadListener {
    private ImageView coverIv;

    public VideoCoverLoadListener(ImageView coverIv) {
        this.coverIv = coverIv;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCompleted(Bitmap bitmap) {
        coverIv.setImageBitmap(bitmap);
    }

    @Override
    public void onError() {
    }
}
