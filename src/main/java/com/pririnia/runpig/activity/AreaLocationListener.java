/*
 * Baidu location listener for the store screen. Each fix is kept as lastLocation, passed with the
 * current areas to the adapter, then passed on to the activity.
 */
package com.pririnia.runpig.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** The store screen's fix: stores are measured from it and listed nearest first. */
public class AreaLocationListener implements BDLocationListener {
    final Order_ChoiceAreaActivity activity;

    public AreaLocationListener(Order_ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes that arrive while markers is null are ignored, leaving lastLocation unchanged.
        if (activity.markers == null) {
            return;
        }
        activity.lastLocation = location;
        activity.adapter.setLocation(location, activity.areas);
        activity.onLocationReceived(location);
    }
}
