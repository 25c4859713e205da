/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MarkerOptions), which is not served: a marker's
 * position and picture.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay create() {
        if (position == null || icon == null) throw new IllegalArgumentException("marker needs a position and an icon");
        return new Marker(position, icon);
    }
}
