// Stand-in for the Sketch image loader (me.panpf.sketch): outcome of Sketch.load, called on the main looper.
package me.panpf.sketch.request;

import android.graphics.Bitmap;

public interface LoadListener {
    void onStarted();

    void onCompleted(Bitmap bitmap);

    void onError();
}
