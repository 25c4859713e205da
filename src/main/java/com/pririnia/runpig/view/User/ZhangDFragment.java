/*
 * Loads the bill list page from the H5 domain into a WebView and adds the stored token when the
 * saved login flag is set. It destroys the WebView when the fragment's view goes.
 */
package com.pririnia.runpig.view.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.H5JavaIntefase;
import com.pririnia.runpig.view.Common.BaseWebViewActivity;

/**
 * 账单：账单只有 H5 页面 billlist，用 WebView 显示；登录时像 CommonService.openWeb 一样带 ?uid=<token>。
 */
public class ZhangDFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_zhangd, container, false);
        webView = (WebView) contentView.findViewById(R.id.webView);
        BaseWebViewActivity.configureWebView(webView);
        // Pages loaded here can call what H5JavaIntefase exposes, under the shared script name
        // from BaseWebViewActivity.
        webView.addJavascriptInterface(new H5JavaIntefase(getActivity()), BaseWebViewActivity.JS_NAME);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // passing them to a browser.
        webView.setWebViewClient(new WebViewClient());

        String url = Consts.h5domain + "/billlist";
        SharedPreferences mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        if (mPref.getBoolean("isLogin", false)) {
            // With isLogin set and a stored token of abc, the loaded address is h5domain followed
            // by /billlist?uid=abc.
            url = url + "?uid=" + mPref.getString("token", "");
        }
        webView.loadUrl(url);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is freed together with the view, and the next onCreateView builds a new one.
        webView.destroy();
        super.onDestroyView();
    }
}
