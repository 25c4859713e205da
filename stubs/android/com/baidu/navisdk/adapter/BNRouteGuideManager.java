/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BNRouteGuideManager), which is not
 * served: the guidance view of the route BaiduNaviManager recorded. The view is a plain text list of the
 * route's points; back ends the guidance (the listener's onNaviGuideEnd). The lifecycle calls only keep
 * the state.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
    private OnNavigationListener listener;
    boolean resumed;

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        StringBuilder text = new StringBuilder("导航路线");
        for (BNRoutePlanNode n : BaiduNaviManager.getInstance().route) text.append('\n').append(n);
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    public void onBackPressed(boolean fromKeyboard) {
        if (listener != null) listener.onNaviGuideEnd();
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }
}
