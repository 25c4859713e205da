package com.pririnia.runpig.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of the page inside WebActivity's WebView. */
public class WebPageViewClient extends WebViewClient {
    final WebActivity owner;

    public WebPageViewClient(WebActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
