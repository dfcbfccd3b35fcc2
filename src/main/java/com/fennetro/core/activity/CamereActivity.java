/*
 * Lets the user take a photo or record a video in a JCameraView and returns the result to the
 * caller. initView registers one listener, and both of its callbacks end in finishOk, which sets
 * the result and closes the screen. If saving a photo fails, the screen closes without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package com.fennetro.core.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.fennetro.core.R;
import com.fennetro.core.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen camera started by Tool.camera for request 2. A photo is saved as a JPEG in the cache
 * dir; the result is RESULT_OK with the file path (or a recorded video's path) under
 * "xx_key_intent".
 */
public class CamereActivity extends BaseActivity {
    /**
     * Filled by the ButterKnife binding from R.id.jCameraView, so it cannot be private.
     */
    @BindView(R.id.jCameraView)
    JCameraView jCameraView;

    @Override
    public int create() {
        return R.layout.fennetro_camera_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // The camera only reports back through this listener; without it a capture would never
        // close the screen.
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                try {
                    // createTempFile adds a unique number to the name, so repeated captures never
                    // overwrite each other.
                    File file = File.createTempFile("camera_", ".jpg", getCacheDir());
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    finishOk(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The recording's location is passed through unchanged.
                finishOk(url);
            }
        });
    }

    private void finishOk(String path) {
        Intent intent = new Intent();
        intent.putExtra("xx_key_intent", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
