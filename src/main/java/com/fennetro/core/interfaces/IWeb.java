/*
 * Contract for holding a WebView and loading or reloading URLs in it.
 */
package com.fennetro.core.interfaces;

import android.webkit.WebView;

/**
 * 包含webvew的接口（核心）
 *
 */

public interface IWeb {
    void setWebView(WebView webView);

    WebView getWebView();

    void loadUrl(String url);

    void reload();
}
