// Stand-in for the Sketch image loader (me.panpf.sketch): zoom settings of a SketchImageView (no gestures).
package me.panpf.sketch.zoom;

public class ImageZoomer {
    private boolean readMode;

    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
    }

    public boolean isReadMode() {
        return readMode;
    }
}
