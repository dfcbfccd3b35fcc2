// Stand-in for the Sketch image loader (me.panpf.sketch): crops the image to a circle, with an optional stroke.
package me.panpf.sketch.shaper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleImageShaper implements ImageShaper {
    private int strokeColor;
    private int strokeWidth;

    public void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
    }

    /**
     * Makes a new square bitmap whose side is min(width, height), unlike Sketch's shapers, which
     * clip while the view draws instead of copying.
     */
    @Override
    public Bitmap shape(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        float center = size / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, center, paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(strokeColor);
            stroke.setStrokeWidth(strokeWidth);
            canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, center - strokeWidth / 2f, stroke);
        }
        return out;
    }
}
