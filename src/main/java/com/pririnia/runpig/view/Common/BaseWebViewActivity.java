/*
 * Hosts one WebView whose settings come from the static configureWebView, which other screens can
 * also call. The title-bar back button and the hardware back key share onBackPressed, which walks
 * the page history before closing. The page's title replaces the placeholder once it is received,
 * and onDestroy tears the WebView down before the activity's own teardown.
 */
package com.pririnia.runpig.view.Common;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.H5JavaIntefase;
import com.pririnia.runpig.view.BaseActivity;

/**
 * 应用内网页：加载 extra "url"（CommonService.openWeb），标题取页面标题，返回键先退网页历史。
 * 页面通过 JS 对象 {@link #JS_NAME} 调用 H5JavaIntefase（appToast / appFx / appDialog）。
 */
public class BaseWebViewActivity extends BaseActivity {

    /** 页面调用 H5JavaIntefase 用的对象名：window.android.appToast(msg) */
    public static final String JS_NAME = "android";

    /**
     * Assigned in setupView; onBackPressed and onDestroy assume it is already set.
     */
    private WebView webView;

    public BaseWebViewActivity() {
        super(R.layout.activity_base_web);
    }

    /**
     * 配置WebView：启用JavaScript、缩放及单列布局
     * @param webView
     */
    public static void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void setupView() {
        // Placeholder title, replaced when onReceivedTitle reports the page title.
        initTitleBar("正在加载……", null, true);
        // 标题栏返回与返回键相同：先退网页历史
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        configureWebView(webView);
        // Registered before loadUrl, because an injected object only becomes visible to pages
        // loaded after the call.
        webView.addJavascriptInterface(new H5JavaIntefase(this), JS_NAME);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        // A missing or empty extra loads nothing, and the placeholder title stays.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // With history A then B, the first back press returns to A and the second closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy 之后 WebView 不能再用，放在最后
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
