/*
 * Shows a web page in an in-app WebView. The URL comes from the url_extra intent extra, with
 * Consts.homepage_url used when that extra is missing or empty. initLayout attaches the page and
 * chrome clients, applies configureWebView and picks the cache mode from network availability
 * before loading. The lifecycle hooks pause and resume WebView timers and tear the view down when
 * the activity is destroyed.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.tools.LayoutHelper;

public class WebActivity extends BaseActivity {
	WebView webView;
	TextView titleView;
	String url;
	
	/**
	 * Both clients are built with this activity at construction time, before initLayout attaches
	 * them to the view.
	 */
	private WebViewClient webViewClient=new WebPageViewClient(this);
	private  WebChromeClient chromeClient=new WebPageChromeClient(this);
	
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
        // The wide viewport follows the page's viewport settings, and the single-column layout
        // fits content to the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
	
	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_web, "正在加载……",true,false,0,null));
		
		titleView=(TextView) findViewById(R.id.txt_center);
		webView=(WebView) findViewById(R.id.webView);
		
		//让WebView有焦点
		webView.requestFocusFromTouch();
		
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		
		//获取url
		url=getIntent().getStringExtra("url_extra");
		
		//初始化webview
	    configureWebView(webView);
		
		if(LayoutHelper.isNetworkAvailable(this)){
			// When online, normal cache rules apply. When offline, cached copies are used even if
			// stale, so pages seen before can still open.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		}else{
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(TextUtils.isEmpty(url)?Consts.homepage_url:url);
	}

	@Override
	public void onAfterResume() {
		webView.resumeTimers();
	}

	@Override
	public void onBeforePause() {
		// pauseTimers acts on every WebView in the process, not just this one, so onAfterResume
		// has to resume them.
		webView.pauseTimers();
	}

	@Override
	public void onBeforeDestroy() {
		// Child views are removed and loading is stopped before destroy, because the WebView
		// cannot be used after destroy.
		webView.removeAllViews();
		webView.stopLoading();
		webView.destroy();
	}

	@Override
	public void onClick(View v) {
	}

}
