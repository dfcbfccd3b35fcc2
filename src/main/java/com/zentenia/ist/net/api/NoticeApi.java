/*
 * Pages through notices, marks one notice read by id with post(), and deletes several at once by
 * sending the id list through json(). In this code, json() is the call used whenever a List value
 * is sent.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeApi {

    /**
     * 获取消息列表
     */
    public static void getNotices(int pageNo, XCallBack callBack) {
        new XNetServer().list(pageNo, "api-app/notice/getNotices", callBack);
    }

    /**
     * 标记消息已读
     */
    public static void changeStatus(String noticeId, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // Only a single notice id is sent, so marking several notices read takes one call each.
        params.put("noticeId", noticeId);

        new XNetServer().post("api-app/notice/changeStatus", params, callBack);
    }

    /**
     * 删除某消息
     */
    public static void removeNotice(List<String> ids, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);

        // The whole id list goes in one request, and nothing here checks it for emptiness or
        // duplicates.
        new XNetServer().json("api-app/notice/removeNotice", params, callBack);
    }

}
