/*
 * Route-planning callback of the Baidu navigation SDK for PayParkActivity: a planned route starts
 * BNDemoGuideActivity with the start node this listener was built with; a failed one only shows a
 * toast.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.pririnia.runpig.tools.ToastUtil;

/** A planned route opens the guidance screen with its start node; a failed one toasts. */
public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
    final PayParkActivity activity;
    final BNRoutePlanNode node;

    public DemoRoutePlanListener(PayParkActivity activity, BNRoutePlanNode node) {
        this.activity = activity;
        this.node = node;
    }

    @Override
    public void onJumpToNavigator() {
        Intent intent = new Intent(activity, BNDemoGuideActivity.class);
        Bundle bundle = new Bundle();
        // The node travels as a Serializable extra under "routePlanNode", so the guidance screen
        // must read that same key.
        bundle.putSerializable("routePlanNode", node);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onRoutePlanFailed() {
        ToastUtil.show(activity, "抱歉，算路失败！");
    }
}
