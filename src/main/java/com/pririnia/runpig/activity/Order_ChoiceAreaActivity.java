/*
 * Shows a map and a list of rental store areas for the city chosen earlier, read from
 * Order_RunpigActivity by cityChoiceType (1 for the take-car city, 3 for the return city).
 * initLayout builds the marker icons and lists, starts a location request, adds the search box
 * overlay, centres the map on the city, attaches the list adapter and then requests the area list
 * from the server. The map is centred from the city's stored coordinates or, failing that, by
 * geocoding the city name. A geocode result only moves the map while no areas are loaded.
 * showAreaMarkers places one marker per area that has coordinates.
 */
package com.pririnia.runpig.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.ListAdapter;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.tools.LocationHelper;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class Order_ChoiceAreaActivity extends BaseMapActivity {

        ListAdapter adapter;
        /**
         * Markers added by showAreaMarkers, in the order of the areas that had coordinates;
         * emptied on each call and on destroy.
         */
        List<Marker> markers;
        /**
         * The one marker drawn with selectedIcon, which is the first area with coordinates in the
         * last showAreaMarkers call.
         */
        Marker firstMarker;
        BitmapDescriptor normalIcon;
        BitmapDescriptor selectedIcon;
        ListView areaListView;
        /**
         * An empty list means no areas are loaded yet; onGeoCodeResult and onConnected both test
         * for that.
         */
        List<CityOrArea> areas;
        CityOrArea selectedArea;
        com.google.gson.Gson gson;
        String cityName;
        LatLng cityLatLng;
        /**
         * Passed unchanged to the ListAdapter; nothing here changes it from 0.
         */
        int mode = 0;
        /**
         * Read only by onLocationReceived; while false, location fixes are ignored.
         */
        boolean waitingLocation = false;
        BDLocation lastLocation;

        @Override
        public void initLayout(Bundle savedInstanceState) {
            normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.selector_order_area);
            selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.selector_order_area2);
            markers = new ArrayList<>();
            areas = new ArrayList<>();
            gson = new com.google.gson.Gson();

            LocationHelper.requestLocation(this, new AreaLocationListener(this));

            findViewById(R.id.lef_fun).setOnClickListener(new BackClickListener(this));

            addSearchBox();
            // The city centre is shown first; loadAreas below only sends the request, so the area
            // data arrives later.
            locateCity();
            initList();

            loadAreas();
        }

        @Override
        public void onBeforeDestroy() {
            markers.clear();
            // markers is null after destroy, so showAreaMarkers must not run after this point.
            markers = null;
            System.gc();
        }


        private void onMarkerClick(Marker marker) {
        }

        @Override
        public void onLocationReceived(BDLocation location) {
            if (waitingLocation) {
                // The flag is cleared before the move, so one wait leads to one map move, and the
                // current zoom is kept.
                waitingLocation = false;

                LatLng l = new LatLng(location.getLatitude(), location.getLongitude());
                moveMapTo(l, baiduMap.getMapStatus().zoom);
            }
        }



        @Override
        public void onGeoCodeResult(GeoCodeResult result) {
            // Once areas exist, a late geocode answer no longer moves the map away from the view
            // set for them.
            if (areas.size() == 0 && result != null && result.getLocation() != null) {
                moveMapTo(result.getLocation(), 15);
            }
        }

        void showAreaMarkers(List<CityOrArea> points) {
            // Only the list is emptied; because markers.isEmpty() is tested per point, the first
            // point with coordinates in this pass becomes firstMarker again.
            markers.clear();
            LatLng p;
            Marker marker;
            for (int i = 0; i < points.size(); i++) {
                String str_lat = points.get(i).getLatitude();
                String str_lng = points.get(i).getLongitude();
                // An area with a missing latitude or longitude gets no marker; non-numeric text
                // would make parseDouble throw NumberFormatException.
                if (TextUtils.isEmpty(str_lat) || TextUtils.isEmpty(str_lng))
                    continue;
                p = new LatLng(Double.parseDouble(points.get(i).getLatitude()), Double.parseDouble(points.get(i).getLongitude()));
                // 第一个有坐标的门店使用选中图标，并将地图移到该处
                if (markers.isEmpty()) {
                    firstMarker = marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(p).icon(selectedIcon));
                    // Zoom 21 is much closer than the 15 used for the city view in locateCity.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(p, 21));
                } else {
                    marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(p).icon(normalIcon));
                }
                // The title holds the index i in points, skipped entries included; for example, if
                // entry 0 has no coordinates, the first marker's title is "1".
                marker.setTitle(String.valueOf(i));
                markers.add(marker);
            }
        }


        void addSearchBox() {
            // The search view is placed at point (screenWidth / 2, 0) and given the full screen
            // width.
            Point point = new Point(screenWidth / 2, 0);
            View v = LayoutInflater.from(this).inflate(R.layout.item_map_search, null);
            EditText editText = (EditText) v.findViewById(R.id.search_edittext);
            editText.setHint("门店关键字");

            editText.addTextChangedListener(new SearchTextWatcher(this, editText));
            v.findViewById(R.id.locate).setOnClickListener(new ClearSearchClickListener(this));

            MapViewLayoutParams p = new MapViewLayoutParams.Builder().width(screenWidth).align(4, 8).point(point).layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode).build();
            mapView.addView(v, p);
        }

        void locateCity() {
            // Only types 1 and 3 assign cityName and cityLatLng; for any other type both stay
            // null.
            if (Order_RunpigActivity.cityChoiceType == 1) {
                cityName = Order_RunpigActivity.takeCarCity.getCity_name();
                cityLatLng = Order_RunpigActivity.takeCarCity.getCityLatLng();
            } else if (Order_RunpigActivity.cityChoiceType == 3) {
                cityName = Order_RunpigActivity.returnCity.getCity_name();
                cityLatLng = Order_RunpigActivity.returnCity.getCityLatLng();
            }

            // Stored coordinates take priority: the map moves at once and a reverse geocode is
            // sent, whose result this class ignores. Without coordinates the city name is used as
            // both city and address, and onGeoCodeResult moves the map when the answer comes.
            if (cityLatLng != null) {
                moveMapTo(cityLatLng, 15);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cityLatLng));
            } else {
                geoCoder.geocode(new GeoCodeOption().city(cityName).address(cityName));
            }
        }

        @Override
        public void onPauseMap() {

        }

        @Override
        public void onResumeMap() {

        }

        @Override
        public void onConnected() {
            // Retries the area request after a connection is made, but only while nothing has
            // loaded.
            if (areas.size() == 0)
                loadAreas();
        }

        @Override
        public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }

        void initList() {
            areaListView = (ListView) this.findViewById(R.id.listview);
            // The hint text shows until the area list arrives. lastLocation is not assigned in this
            // class, so the adapter receives null here.
            adapter = new ListAdapter(this, ListAdapter.TYPE_AREA, null, mode, "正在获取门店列表……", lastLocation);
            areaListView.setAdapter(adapter);
            areaListView.setOnItemClickListener(new AreaItemClickListener(this));

        }

        void loadAreas() {

            final CityOrArea area = new CityOrArea();
            // init fills the request model first; the city id is added after it, and only for
            // types 1 and 3.
            area.init(this);

            if (Order_RunpigActivity.cityChoiceType == 1) {
                area.setCity_id(Order_RunpigActivity.takeCarCity.getCity_id());

            } else if (Order_RunpigActivity.cityChoiceType == 3) {
                area.setCity_id(Order_RunpigActivity.returnCity.getCity_id());
            }

            new AreaListRequest(this,this).request(Consts.old_domain + "/rent1/list_area", BaseRequest.FORM, area, false);
        }


    }
