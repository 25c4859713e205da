/*
 * Marks the right title tab selected and the left one not, then shows the charging-orders fragment
 * in the order container.
 */
package com.pririnia.runpig.activity;

import android.view.View;

import com.pririnia.runpig.fragment.ChargeFragment;

/** My orders' right tab: the charging orders. */
public class TitleRightClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    public TitleRightClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.getTitleLeft().setSelected(false);
        activity.titleBar.getTitleRight().setSelected(true);
        // The fragment is made on the first tap and kept on the activity. Later taps reuse the
        // same instance instead of building a new one.
        if (activity.chargeFragment == null) {
            activity.chargeFragment = new ChargeFragment();
        }
        activity.getFragmentManager().beginTransaction()
                .replace(com.pririnia.runpig.R.id.order_container, activity.chargeFragment).commit();
    }
}
