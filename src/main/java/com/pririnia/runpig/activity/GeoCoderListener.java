/*
 * Forwards the Baidu geocoder's two results to BaseMapActivity, so each map screen handles them by
 * overriding its own methods.
 */
package com.pririnia.runpig.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/** Hands a map screen's geocoder results to its onGeoCodeResult / onReverseGeoCodeResult. */
public class GeoCoderListener implements OnGetGeoCoderResultListener {
    final BaseMapActivity activity;

    public GeoCoderListener(BaseMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Results are passed on with no null or error check, so the screen's handlers must cope
        // with failed or empty results.
        activity.onGeoCodeResult(result);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        activity.onReverseGeoCodeResult(result);
    }
}
