package com.zentenia.ist.app;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fennetro.core.base.BaseApp;
import com.fennetro.core.net.NetUrl;
import com.zentenia.ist.R;

/**
 * The app's Application: points NetUrl at the server named by R.string.base_url and keeps the
 * video cache proxy.
 */
public class XApp extends BaseApp {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        NetUrl.getInstance().setUrl(getString(R.string.base_url));
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        XApp app = (XApp) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
