/*
 * Opens a URL in the in-app web activity. When the config preferences mark the user as logged in,
 * the stored token is appended as a uid query parameter.
 */
package com.pririnia.runpig.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.Common.BaseWebViewActivity;

public class CommonService {
    //打开应用内web页面
    public static void openWeb(Context _context, String url) {
        Intent intent = new Intent(_context, BaseWebViewActivity.class);
        SharedPreferences mPref = _context.getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isLogin = mPref.getBoolean("isLogin", false);
        if(isLogin) {
            String token = mPref.getString("token", "");
            // Appends "?uid=" directly, so the URL passed in is expected to have no query string
            // yet.
            url = url + "?uid="+token;
        }
        intent.putExtra("url", url);
        _context.startActivity(intent);
        ((Activity)_context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

}
