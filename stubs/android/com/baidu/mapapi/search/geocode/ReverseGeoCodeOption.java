/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption), which is not
 * served: the point to describe.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
