/*
 * Shows a map with a fixed centre pin for choosing a take-car or return-car spot in the city set
 * by Order_RunpigActivity.cityChoiceType. Whenever a map move finishes, the map centre is reverse
 * geocoded, and each result rebuilds the list with a "当前位置" entry followed by nearby points of
 * interest. When the city has no stored coordinates, the city name is geocoded first, and a
 * successful result moves the map and starts the same reverse geocode. ignoreNextChange lets one
 * finished move pass without a lookup; waitingGeocode and waitingLocation gate the not-found toast
 * and the location move.
 */
package com.pririnia.runpig.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.ListAdapter;
import com.pririnia.runpig.tools.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择取车（还车）地点地图
 */
public class Order_ChoicePlaceActivity extends BaseMapActivity implements BaiduMap.OnMapStatusChangeListener {

    ListView placeListView;
    ListAdapter adapter;
    /**
     * Reused across results: the first list row is always this same object, updated in place.
     */
    PoiInfo currentPoi;
    /**
     * city comes from the latest reverse geocode, and cityName from the shared city holder.
     */
    String city, cityName;
    LatLng centerLatLng;
    boolean ignoreNextChange = false, waitingGeocode = false, waitingLocation = false;

    @Override
    public void onResumeMap() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {


        findViewById(R.id.lef_fun).setOnClickListener(new BackClickListener(this));
        baiduMap.setOnMapStatusChangeListener(this);
        locateCity();
        addSearchBox();
        addCenterMarker();

    }

    @Override
    public void onPauseMap() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // The flag is cleared before the move, so one wait leads to one move, and the current zoom
        // is kept.
        if (waitingLocation) {
            waitingLocation = false;
            LatLng l = new LatLng(location.getLatitude(), location.getLongitude());
            moveMapTo(l, baiduMap.getMapStatus().zoom);
        }
    }


    /**
     * A result without a point only toasts while waitingGeocode is set. On success the map moves
     * to the point, and a reverse geocode fills the list for it.
     */
    @Override
    public void onGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.getLocation() == null) {
            if (waitingGeocode) {
                ToastUtil.show(this, "抱歉，没有检测到该地址信息！");
            }

        } else {

            moveMapTo(result.getLocation(), 0);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
            // Cleared only on success, so an empty result that follows a failure still shows the
            // toast.
            waitingGeocode = false;
        }
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A result without a POI list is dropped, and the previous list stays on screen.
        if (result == null || result.getPoiList() == null) {
            return;
        }
        city = result.getAddressDetail().city;

        if (currentPoi == null)
            currentPoi = new PoiInfo();

        currentPoi.name = "当前位置";
        currentPoi.location = result.getLocation();
        currentPoi.address = result.getAddress();

        // Cleared here too, so a pending skip does not outlive a fresh lookup.
        ignoreNextChange = false;

        List<PoiInfo> pois = new ArrayList<>();
        // The current position always heads the list, so pois is never empty here and showPois
        // does not return early from this path.
        pois.add(currentPoi);
        pois.addAll(result.getPoiList());

        showPois(pois);
    }
    void showPois(List<PoiInfo> pois) {
        if (pois == null || pois.size() == 0)
            return;

        // The list view and adapter are created on the first non-empty result; later results
        // replace the data and scroll back to the first row.
        if (placeListView == null) {
            placeListView = (ListView) this.findViewById(R.id.listview);
        }
        if (adapter == null) {
            adapter = new ListAdapter(this, pois, ListAdapter.TYPE_POI, 0);
            placeListView.setAdapter(adapter);
            placeListView.setOnItemClickListener(new PlaceItemClickListener(this));

        } else {
            adapter.setData(pois);
            placeListView.setSelection(0);
        }
    }

    void locateCity() {

        // Only types 1 and 3 set the city; any other type leaves cityName and centerLatLng unset.
        if (Order_RunpigActivity.cityChoiceType == 1) {

            cityName = Order_RunpigActivity.takeCarCity.getCity_name();
            centerLatLng = Order_RunpigActivity.takeCarCity.getCityLatLng();

        } else if (Order_RunpigActivity.cityChoiceType == 3) {

            cityName = Order_RunpigActivity.returnCity.getCity_name();
            centerLatLng = Order_RunpigActivity.returnCity.getCityLatLng();
        }
        // With coordinates, the list is filled straight from a reverse geocode of the city point
        // at zoom 21. Otherwise the name is geocoded, and onGeoCodeResult carries on from there.
        if (centerLatLng != null) {

            moveMapTo(centerLatLng, 21);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
        } else {
            geoCoder.geocode(new GeoCodeOption().city(cityName).address(cityName));
        }
    }

    void addSearchBox() {

        // The search box is placed at (screenWidth / 2, 0) with the full screen width; the watcher
        // also gets the delete view, alongside the delete button's own listener.
        Point p = new Point(screenWidth / 2, 0);
        View v = LayoutInflater.from(this).inflate(R.layout.item_map_search, null);
        final EditText editText = (EditText) v.findViewById(R.id.search_edittext);

        final TextView delete = (TextView) v.findViewById(R.id.search_delete);
        delete.setOnClickListener(new PlaceClearClickListener(this, editText));

        editText.addTextChangedListener(new PlaceSearchTextWatcher(this, delete, editText));
        v.findViewById(R.id.locate).setOnClickListener(new PlaceLocateClickListener(this));

        MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder().width(screenWidth).align(4, 8).point(p).layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode).build();
        mapView.addView(v, mapViewLayoutParams);

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // mapStatus.target is the map's centre point, so each lookup follows the position under
        // the map centre.
        if (!ignoreNextChange)
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
        ignoreNextChange = false;
    }

    void addCenterMarker() {

        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.location_center_icon);
        int statusbarHeight = getResources().getDimensionPixelOffset(
                R.dimen.statusbar_height);
        // Integer division throughout. Example: screenHeight 1920, screenWidth 1080, weight 3 and
        // status bar 75 give 1920 - 360 - 75 = 1485, so centerY is 742 and the pin's y is 692.
        int mapHeight = screenHeight - screenWidth / getResources().getInteger(R.integer.map_width_weight) - statusbarHeight;
        int centerY = mapHeight / 2;
        // 中心标记放在地图区域中间，向上偏移 50 像素
        Point point = new Point(screenWidth / 2, centerY - 50);

        MapViewLayoutParams mlp = new MapViewLayoutParams.Builder().align(4, 4).point(point).layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode).build();
        mapView.addView(view, mlp);
    }
}
