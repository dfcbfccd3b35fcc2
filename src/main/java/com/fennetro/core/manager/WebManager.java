/*
 * Holds a screen's WebView and carries out the IWeb calls on it. setWebView turns on JavaScript
 * and keeps navigation inside the view. loadUrl and reload do nothing until a non-null view has
 * been set.
 */
package com.fennetro.core.manager;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennetro.core.interfaces.IWeb;

/**
 * Web page logic of a screen: pages open inside its WebView, with JavaScript on.
 */
public class WebManager implements IWeb {
    private Activity activity;
    private WebView webView;

    public WebManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setWebView(WebView webView) {
        this.webView = webView;
        // A null view is accepted; the later calls then do nothing.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // With any WebViewClient set, followed links load inside this view rather than being
            // handed to a browser.
            webView.setWebViewClient(new WebViewClient());
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
