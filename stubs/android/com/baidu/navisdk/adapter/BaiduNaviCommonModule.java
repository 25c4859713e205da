/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BaiduNaviCommonModule), which is not
 * served: the guidance module of one activity, handing each call on to BNRouteGuideManager.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class BaiduNaviCommonModule {
    private final Activity activity;
    private final BNRouteGuideManager.OnNavigationListener listener;
    private View view;

    BaiduNaviCommonModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCreate() {
        // The Baidu SDK builds its map guidance view here, but this stub's view is only
        // BNRouteGuideManager's text list of the route's points.
        view = BNRouteGuideManager.getInstance().onCreate(activity, listener);
    }

    public View getView() {
        return view;
    }

    public void onBackPressed(boolean fromKeyboard) {
        BNRouteGuideManager.getInstance().onBackPressed(fromKeyboard);
    }

    public void onConfigurationChanged(Configuration config) {
        BNRouteGuideManager.getInstance().onConfigurationChanged(config);
    }

    public void onResume() {
        BNRouteGuideManager.getInstance().onResume();
    }

    public void onPause() {
        BNRouteGuideManager.getInstance().onPause();
    }

    public void onStop() {
        BNRouteGuideManager.getInstance().onStop();
    }

    public void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
    }
}
