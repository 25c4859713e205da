/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener), which
 * is not served: gets a GeoCoder's results on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
