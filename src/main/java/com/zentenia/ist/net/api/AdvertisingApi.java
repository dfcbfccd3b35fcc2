/*
 * Requests advertising data with a GET to one endpoint, passing the caller's adsense value plus a
 * fixed clientType of 2, and delivers the result only through the given callback.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingApi {

    /**
     * 获取广告数据
     */
    public static void getAdvertisings(int adsense, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("adsense", adsense);
        params.put("clientType", 2);

        new XNetServer().get("api-app/advertising/getAdvertisings", params, callBack);
    }

}
