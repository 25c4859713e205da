/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap), which is not served. A plain map: it
 * keeps its status (target, zoom), its overlays and its switches, has its MapView draw them, and tells
 * the status listener about every move (start, change, finish, at once). It loads no tiles.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(31.2304, 121.4737), 12f);
    private OnMapStatusChangeListener statusListener;
    OnMapClickListener clickListener;
    boolean myLocationEnabled, buildingsEnabled = true;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus to = update.apply(status);
        if (statusListener != null) statusListener.onMapStatusChangeStart(status);
        status = to;
        if (statusListener != null) {
            statusListener.onMapStatusChange(to);
            statusListener.onMapStatusChangeFinish(to);
        }
        view.invalidateMap();
    }

    /** Moves at once: this plain map draws no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        overlays.add(o);
        view.invalidateMap();
        return o;
    }

    public void clear() {
        overlays.clear();
        view.invalidateMap();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }
}
