// Stand-in for the Sketch image loader (me.panpf.sketch): rounds the image's corners, with an optional stroke.
package me.panpf.sketch.shaper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundRectImageShaper implements ImageShaper {
    private final float radius;
    private int strokeColor;
    private int strokeWidth;

    public RoundRectImageShaper(float radius) {
        this.radius = radius;
    }

    public void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
    }

    /**
     * Makes a new same-size bitmap with rounded corners, while Sketch's shapers clip through a
     * path during drawing and copy nothing.
     */
    @Override
    public Bitmap shape(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(strokeColor);
            stroke.setStrokeWidth(strokeWidth);
            rect.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, stroke);
        }
        return out;
    }
}
