/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.NaviModuleFactory), which is not
 * served: hands out the guidance module. The module and listener-type numbers are kept only.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

public class NaviModuleFactory {
    private static final NaviModuleFactory INSTANCE = new NaviModuleFactory();

    public static NaviModuleFactory getNaviModuleManager() {
        return INSTANCE;
    }

    public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity, int listenerType,
                                                     BNRouteGuideManager.OnNavigationListener listener) {
        return new BaiduNaviCommonModule(activity, listener);
    }
}
