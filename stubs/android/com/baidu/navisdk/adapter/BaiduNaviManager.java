/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BaiduNaviManager), which is not
 * served. Navigation only records the route it was given: launchNavigator keeps the nodes as the
 * current route and, on the main thread, tells the listener to open the app's guidance screen
 * (onJumpToNavigator), or onRoutePlanFailed when the route has fewer than two points. It plans no
 * route and computes no guidance.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    List<BNRoutePlanNode> route = Collections.emptyList();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean gpsNavigation, final RoutePlanListener listener) {
        final boolean planned = nodes != null && nodes.size() >= 2;
        if (planned) route = Collections.unmodifiableList(new ArrayList<>(nodes));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (planned) listener.onJumpToNavigator();
            else listener.onRoutePlanFailed();
        });
    }
}
