/*
 * Extends the Sketch image view with shortcuts that set loading and error images, a circle or
 * rounded-corner shape with an optional stroke, and a square layout. Each display call edits the
 * view's current DisplayOptions and sets them back. A shape or error image set by one call
 * therefore stays on the view for later calls until it is replaced.
 */
package com.fennetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.CircleImageShaper;
import me.panpf.sketch.shaper.RoundRectImageShaper;

public class NetworkImageView extends SketchImageView {
    private boolean square; // 正方形

    private int strokeColor;
    private int strokeWidth;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void display(int resId) {
        // A resource image goes through displayResourceImage and leaves the current options
        // untouched.
        displayResourceImage(resId);
    }

    public void display(String url, int errorRes) {
        DisplayOptions options = getOptions();
        // With errorRes 0 the options keep whatever loading and error images an earlier call set.
        if (errorRes != 0) {
            options.setLoadingImage(errorRes);
            options.setErrorImage(errorRes);
        }
        setOptions(options);

        displayImage(url);
    }

    public void display(String url) {
        display(url, 0);
    }

    public void displayCircle(String url, int errorRes) {
        DisplayOptions options = getOptions();
        // 设置圆形
        CircleImageShaper shaper = new CircleImageShaper();
        // Stroke values come from setStroke, so it must be called before this to take effect; both
        // are 0 until then.
        shaper.setStroke(strokeColor, strokeWidth);
        options.setShaper(shaper);
        setOptions(options);

        display(url, errorRes);
    }

    public void displayCircle(String url) {
        displayCircle(url, 0);
    }

    public void displayCorner(String url, float corner, int errorRes) {
        DisplayOptions options = getOptions();
        // 设置圆角
        RoundRectImageShaper shaper = new RoundRectImageShaper(corner);
        // The stroke set by setStroke is used here too, and the shaper stays in the options for
        // later display calls.
        shaper.setStroke(strokeColor, strokeWidth);
        options.setShaper(shaper);
        setOptions(options);

        display(url, errorRes);
    }

    public void displayCorner(String url, float corner) {
        DisplayOptions options = getOptions();
        // 设置圆角
        RoundRectImageShaper shaper = new RoundRectImageShaper(corner);
        shaper.setStroke(strokeColor, strokeWidth);
        options.setShaper(shaper);
        setOptions(options);

        displayCorner(url, corner, 0);
    }

    public void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            // Passing the width spec as the height spec makes the view measure as tall as it is
            // wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
