/*
 * Marks the left title tab selected and the right one not, then puts the activity's rental orders
 * fragment in the order container. Unlike the right tab, that fragment is used as it is and never
 * created here.
 */
package com.pririnia.runpig.activity;

import android.view.View;

/** My orders' left tab: the rental orders. */
public class TitleLeftClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    public TitleLeftClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.getTitleLeft().setSelected(true);
        activity.titleBar.getTitleRight().setSelected(false);
        activity.getFragmentManager().beginTransaction()
                .replace(com.pririnia.runpig.R.id.order_container, activity.carrentalFragment).commit();
    }
}
