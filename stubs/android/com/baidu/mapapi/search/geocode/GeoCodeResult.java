/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult), which is not served:
 * where an address lies (the first address Android's Geocoder found for it).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
