/*
 * Builds requests that carry the saved token in an Authorization header, and sends list queries as
 * GET with paging parameters. The token is read once in the constructor, so an XNetServer made
 * before a token change keeps the old header.
 */
package com.zentenia.ist.app;

import android.text.TextUtils;

import com.fennetro.core.manager.RefreshManager;
import com.fennetro.core.net.NetServer;

import java.util.HashMap;
import java.util.Map;

/**
 * NetServer for the app: sends the stored token as "Authorization: Bearer" and adds the paged
 * and unpaged list calls (GET, paging as pageNum and pageSize).
 */
public class XNetServer extends NetServer {

    public XNetServer() {
        super();
        String token = XAppData.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            addHeader(header);
        }
    }

    public void list(int pageNo, String api, XCallBack callBack) {
        list(pageNo, api, null, callBack);
    }

    public void list(int pageNo, String api, Map<String, Object> params, XCallBack callBack) {
        // The page size defaults to RefreshManager.pageNum.
        list(pageNo, RefreshManager.pageNum, api, params, callBack);
    }

    public void list(int pageNo, int pageCount, String api, Map<String, Object> params, XCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map when one is given, so a reused map keeps these keys. For
        // example, page 2 with size 20 adds pageNum=2 and pageSize=20.
        params.put("pageNum", pageNo);
        params.put("pageSize", pageCount);
        get(api, params, callBack);
    }

    public void all(String api, Map<String, Object> params, XCallBack callBack) {
        get(api, params == null ? new HashMap<String, Object>() : params, callBack);
    }
}
