/*
 * Reads news from a single endpoint in two ways: unpaged through all() with isHot set to 1 for hot
 * items, and paged through list() with no filter. It also posts a view-count increment for one
 * news item. Each call uses a new XNetServer.
 */
package com.zentenia.ist.net.api;

import android.content.Context;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.util.HashMap;
import java.util.Map;

public class NewsApi {

    /**
     * 获取热门新闻
     */
    public static void getHotNews(XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("isHot", 1);

        new XNetServer().all("api-app/news/getNews", params, callBack);
    }

    /**
     * 分页获取新闻
     */
    public static void getNews(int pageNum, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();

        // The map stays empty, so paged news carries no isHot filter and covers all items.
        new XNetServer().list(pageNum, "api-app/news/getNews", params, callBack);
    }

    /**
     * 更新阅读量
     */
    public static void addViewTimes(Context context, String newsId) {

        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);

        XNetServer xNet = new XNetServer();
        // No caller callback is taken, and the override only defers to the base success, so the
        // result is left to XCallBack's default handling.
        xNet.post("api-app/news/addViewTimes", params, new XCallBack(context) {

            @Override
            public void success(String code, String msg, String response) {
                super.success(code, msg, response);
            }
        });
    }

}
