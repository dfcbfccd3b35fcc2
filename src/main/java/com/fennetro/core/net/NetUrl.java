/*
 * Keeps a process-wide pair of base URLs and returns the test one whenever DebugUtil.isDebug() is
 * true. buildUrl then joins a base, a method path and a percent-encoded query. Both URLs are
 * static, so every instance and caller sees the same values.
 */
package com.fennetro.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.fennetro.core.util.DebugUtil;

import java.util.Map;
import java.util.Set;

public class NetUrl {
    private static NetUrl instance;
    private static String URL;
    //测试环境
    private static String URL_TEST;

    public static NetUrl getInstance() {
        if (instance == null) {
            instance = new NetUrl();
        }

        return instance;
    }

    public void setUrl(String url, String testUrl) {
        URL = url;
        URL_TEST = testUrl;
    }

    public void setUrl(String url) {
        // With a single URL, release and debug builds resolve to the same base.
        setUrl(url, url);
    }

    public String getUrl() {
        return DebugUtil.isDebug() ? URL_TEST : URL;
    }

    public String buildUrl(String url, String method, Map<String, Object> params) {
        // An empty base returns "" even when a method and params are given.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        StringBuilder sb = new StringBuilder(url);

        if (!TextUtils.isEmpty(method)) {
            sb.append(method);
        }
        if (params != null) {
            // Example: base "base/", method "list", params {page=1, q="a b"} gives
            // "base/list?page=1&q=a%20b". If the URL already has '?', '&' joins instead. An empty
            // map leaves a bare "?".
            if (sb.indexOf("?") == -1) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                // Entries with an empty key are skipped entirely.
                if (!TextUtils.isEmpty(key)) {
                    // Keys and values are percent-encoded, so spaces, '&', '=' and non-ASCII text
                    // reach the server as they are.
                    sb.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
                }
            }
        }

        // Removes the '&' left after the last pair; it also trims a trailing '&' that was already
        // in the input.
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public String buildUrl(String method, Map<String, Object> params) {
        return buildUrl(getUrl(), method, params);
    }

    public String buildUrl(Map<String, Object> params) {
        // Passing "" as the method adds nothing, so only the query is appended to the base.
        return buildUrl(getUrl(), "", params);
    }

    public String buildUrl(String method) {
        return buildUrl(getUrl(), method, null);
    }
}
