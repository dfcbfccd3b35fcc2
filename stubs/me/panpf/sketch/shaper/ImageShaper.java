// Stand-in for the Sketch image loader (me.panpf.sketch): reshapes a loaded bitmap before it is shown.
package me.panpf.sketch.shaper;

import android.graphics.Bitmap;

public interface ImageShaper {
    Bitmap shape(Bitmap bitmap);
}
