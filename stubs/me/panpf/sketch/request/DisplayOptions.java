// Stand-in for the Sketch image loader (me.panpf.sketch): placeholders and shaper for SketchImageView.
package me.panpf.sketch.request;

import me.panpf.sketch.shaper.ImageShaper;

public class DisplayOptions {
    private int loadingImage;
    private int errorImage;
    private ImageShaper shaper;

    /**
     * Keeps a bare resource id, while Sketch's setters return the options for chaining.
     */
    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public void setShaper(ImageShaper shaper) {
        this.shaper = shaper;
    }

    public ImageShaper getShaper() {
        return shaper;
    }
}
