package com.fennetro.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.fennetro.core.interfaces.IClick;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Compresses the image at path into a smaller JPEG in the cache dir, off the main thread, then
     * hands the file to callBack on the main thread (view null, position 0). A file that cannot be
     * decoded is handed back as it is.
     */
    public static void luban(Context context, final String path, final IClick<File> callBack) {
        final File cacheDir = context.getApplicationContext().getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = compress(path, cacheDir);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onClick(null, file, 0);
                    }
                });
            }
        }).start();
    }

    private static File compress(String path, File cacheDir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File file;
        try {
            file = File.createTempFile("luban_", ".jpg", cacheDir);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
