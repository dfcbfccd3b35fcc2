// Stand-in for the Sketch image loader (me.panpf.sketch): fetches an image uri (http(s) through the
// configured HttpStack, asset://, drawable://, file paths) on a background thread, decodes it with
// BitmapFactory and hands the result back on the main looper.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.panpf.sketch.http.HttpStack;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.shaper.ImageShaper;

public class Sketch {
    private static Sketch instance;
    private final Configuration configuration = new Configuration();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "sketch");
            thread.setDaemon(true);
            return thread;
        }
    });
    private Context context;

    public static synchronized Sketch with(Context context) {
        if (instance == null) {
            instance = new Sketch();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public LoadHelper load(String uri, LoadListener listener) {
        return new LoadHelper(this, uri, listener);
    }

    interface Callback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Nothing is cached in this stub, so each call fetches and decodes the uri again, unlike
     * Sketch, which keeps memory and disk caches.
     */
    void decode(final String uri, final ImageShaper shaper, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = decode(uri);
                    if (bitmap != null && shaper != null) {
                        bitmap = shaper.shape(bitmap);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    private Bitmap decode(String uri) throws IOException {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpStack stack = configuration.getHttpStack();
            if (stack == null) {
                return null;
            }
            HttpStack.Response response = stack.getResponse(uri);
            try {
                int code = response.getCode();
                return code >= 200 && code < 300 ? BitmapFactory.decodeStream(response.getContent()) : null;
            } finally {
                response.releaseConnection();
            }
        }
        if (uri.startsWith("asset://")) {
            InputStream in = context.getAssets().open(uri.substring("asset://".length()));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        if (uri.startsWith("drawable://")) {
            return BitmapFactory.decodeResource(context.getResources(), resId(uri));
        }
        if (uri.startsWith("file://")) {
            uri = uri.substring("file://".length());
        }
        return BitmapFactory.decodeFile(uri);
    }

    int resId(String uri) {
        String name = uri.substring("drawable://".length());
        if (TextUtils.isDigitsOnly(name)) {
            return Integer.parseInt(name);
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
