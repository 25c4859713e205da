/*
 * Copies each title the WebView reports into the owner's title view. A title is skipped while that
 * view is null.
 */
package com.pririnia.runpig.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's title in WebActivity's title bar. */
public class WebPageChromeClient extends WebChromeClient {
    final WebActivity owner;

    public WebPageChromeClient(WebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (owner.titleView != null) {
            owner.titleView.setText(title);
        }
    }
}
