/*
 * Guidance callback for BNDemoGuideActivity; only the end of guidance is handled, and it finishes
 * that activity.
 */
package com.pririnia.runpig.activity;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/** Ends the guidance screen when the guidance ends. */
public class NaviNavigationListener implements BNRouteGuideManager.OnNavigationListener {
    final BNDemoGuideActivity activity;

    public NaviNavigationListener(BNDemoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNaviGuideEnd() {
        activity.finish();
    }
}
