// Stand-in for the Sketch image loader (me.panpf.sketch): a pending Sketch.load, run by commit().
package me.panpf.sketch;

import android.graphics.Bitmap;

import me.panpf.sketch.request.LoadListener;

public class LoadHelper {
    private final Sketch sketch;
    private final String uri;
    private final LoadListener listener;

    LoadHelper(Sketch sketch, String uri, LoadListener listener) {
        this.sketch = sketch;
        this.uri = uri;
        this.listener = listener;
    }

    public void commit() {
        if (listener != null) {
            listener.onStarted();
        }
        sketch.decode(uri, null, new Sketch.Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onCompleted(bitmap);
                } else {
                    // Gives no cause, unlike Sketch, whose onError receives an ErrorCause; a null
                    // bitmap from decode becomes this error.
                    listener.onError();
                }
            }
        });
    }
}
