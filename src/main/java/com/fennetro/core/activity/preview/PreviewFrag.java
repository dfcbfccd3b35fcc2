/*
 * Shows one zoomable image loaded from the URL in its arguments; tapping the image closes the
 * hosting activity.
 */
package com.fennetro.core.activity.preview;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fennetro.core.R;
import com.fennetro.core.base.BaseFragment;

import me.panpf.sketch.SketchImageView;

public class PreviewFrag extends BaseFragment {
    @BindView(R.id.imageIv)
    SketchImageView imageIv;

    @Override
    public int create() {
        return R.layout.fennetro_preview_frag;
    }

    @Override
    public void initView() {
        super.initView();
        imageIv.setZoomEnabled(true);
        imageIv.getZoomer().setReadMode(true);
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity returned by self(), ending the whole preview, not just
                // this page.
                self().finish();
            }
        });
        String fennetroImage = getArguments().getString("xx_key_intent");
        // A missing or empty URL leaves the image view blank instead of starting a load.
        if (!TextUtils.isEmpty(fennetroImage)) {
            imageIv.displayImage(fennetroImage);
        }
    }
}
