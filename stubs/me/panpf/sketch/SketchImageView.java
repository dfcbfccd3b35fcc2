// Stand-in for the Sketch image loader (me.panpf.sketch): an ImageView showing an image uri loaded
// through Sketch, with the options' loading image first and the error image on failure.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {
    private DisplayOptions options = new DisplayOptions();
    private ImageZoomer zoomer;
    private boolean showDownloadProgress;
    private String uri;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This stub only creates an ImageZoomer holding a read-mode flag, so the view gains no pinch
     * or double-tap zoom, unlike Sketch.
     */
    public void setZoomEnabled(boolean enabled) {
        if (!enabled) {
            zoomer = null;
        } else if (zoomer == null) {
            zoomer = new ImageZoomer();
        }
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    /**
     * Nothing reads this flag in this stub, so no progress is drawn; Sketch shows a download
     * progress mask when it is enabled.
     */
    public void setShowDownloadProgressEnabled(boolean enabled) {
        showDownloadProgress = enabled;
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options != null ? options : new DisplayOptions();
    }

    public void displayResourceImage(int resId) {
        uri = null;
        setImageResource(resId);
    }

    public void displayImage(final String uri) {
        Sketch sketch = Sketch.with(getContext());
        if (uri != null && uri.startsWith("drawable://")) {
            displayResourceImage(sketch.resId(uri));
            return;
        }
        this.uri = uri;
        if (options.getLoadingImage() != 0) {
            setImageResource(options.getLoadingImage());
        } else {
            setImageDrawable(null);
        }
        if (TextUtils.isEmpty(uri)) {
            showError();
            return;
        }
        sketch.decode(uri, options.getShaper(), new Sketch.Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (!TextUtils.equals(uri, SketchImageView.this.uri)) {
                    return;
                }
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else {
                    showError();
                }
            }
        });
    }

    private void showError() {
        if (options.getErrorImage() != 0) {
            setImageResource(options.getErrorImage());
        }
    }
}
