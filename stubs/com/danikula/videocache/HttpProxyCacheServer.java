// Stand-in for AndroidVideoCache (com.danikula.videocache): a local caching proxy; here the playable url is the url itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
