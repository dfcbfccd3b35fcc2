package com.zentenia.ist.app;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fennetro.core.base.BaseApp;
import com.fennetro.core.net.NetUrl;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentenia.ist.R;

/**
 * The app's Application: points NetUrl at the server named by R.string.base_url, registers with
 * Xiaomi push (XPushReceiver gets the result) and keeps the video cache proxy.
 */
public class XApp extends BaseApp {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        NetUrl.getInstance().setUrl(getString(R.string.base_url));
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        XApp app = (XApp) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
