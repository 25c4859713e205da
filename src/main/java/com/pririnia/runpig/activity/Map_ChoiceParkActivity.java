/*
 * Parking-spot picker on the map, opened with a park-time extra. On the first location fix it
 * fills the inherited places list with five test spots around that fix. It then shows them in a
 * list docked over the bottom of the map and draws one marker per spot. The confirm button and
 * list taps go to listener classes that receive this activity, and selectedPlace starts as the
 * first spot. Every other map callback is left empty.
 */
package com.pririnia.runpig.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.ListAdapter;
import com.pririnia.runpig.model.Place;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 选择停车位地图界面
 */
public class Map_ChoiceParkActivity extends BaseMapActivity {
    /**
     * Set from the intent in initLayout; it is always at least 1.
     */
    int parkTime = 0;
    /**
     * Starts as the first spot in showParkList; it stays null until the first location fix has
     * filled the list.
     */
    Place selectedPlace;
    BitmapDescriptor normalMarkerIcon;
    BitmapDescriptor selectedMarkerIcon;
    ListView parkListView;

    @Override
    public void onResumeMap() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // The extra is shifted by one, and a missing extra reads as 0. So a missing extra gives 1,
        // and an extra of 2 from OrderParkActivity gives 3.
        parkTime = 1 + getIntent().getIntExtra("Extra_ParkTime",0);
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        //停车位测试数据
        if (places.size() == 0) {
            // The list is only filled while empty, so later fixes add no duplicate spots. Each
            // spot sits at a fixed degree offset from the fix; the first is 0.010 north and 0.008
            // east of it.
            LatLng currentPoint = new LatLng(location.getLatitude(),location.getLongitude());
            places.add(new Place("停车位01号",5,0,new LatLng(currentPoint.latitude+0.010,currentPoint.longitude+0.008)));
            places.add(new Place("停车位02号",7,0,new LatLng(currentPoint.latitude+0.020,currentPoint.longitude+0.011)));
            places.add(new Place("停车位03号",2,1,new LatLng(currentPoint.latitude+0.010,currentPoint.longitude-0.050)));
            places.add(new Place("停车位04号",3,1,new LatLng(currentPoint.latitude-0.030,currentPoint.longitude-0.050)));
            places.add(new Place("停车位05号",6,0,new LatLng(currentPoint.latitude-0.050,currentPoint.longitude+0.020)));
            // Each spot is given a number and a 0 or 1 after its name. The 0 or 1 is read back as
            // the park type when the markers are drawn.
            showParkList();
        }
    }

    /**
     * 显示停车列表
     */
    private void showParkList() {
        // Both icons are loaded here because the marker loop below needs them.
        normalMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_parking_position);
        selectedMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_parking_select);
        // The list layout is inflated without a parent, because the map view takes it as a child
        // further down.
        View parkListLayout = LayoutInflater.from(this).inflate(R.layout.activity_map_parklist,null);
        this.parkListView = (ListView)parkListLayout.findViewById(R.id.park_list);
        // The title button in the list layout is made visible here, since this screen needs it.
        parkListLayout.findViewById(R.id.park_list_title_button).setVisibility(View.VISIBLE);
        parkListLayout.findViewById(R.id.park_confirm_button).setOnClickListener(new ParkConfirmClickListener(this));
        ListAdapter adapter = new ListAdapter(this,ListAdapter.TYPE_PLACE,0,places);
        this.parkListView.setAdapter(adapter);
        this.parkListView.setOnItemClickListener(new ParkListItemClickListener(this));

        // The list is pushed lower when it has fewer than five rows, by one row height per missing
        // row. For example, 3 spots give screenHeight/2 plus 2 row heights. With 5 or more spots
        // it sits at half the screen height.
        int bottomPadding = places.size() >= 6 ? screenHeight / 2 : screenHeight / 2 + (int)getResources().getDimension(R.dimen.park_list_item_height) * (5 - places.size());
        Point point = new Point(screenWidth / 2,bottomPadding);
        // The list is placed in absolute mode at the computed point, spans the full screen width,
        // and is capped at the max-height dimension.
        MapViewLayoutParams params = new MapViewLayoutParams.Builder().width(screenWidth).height(getResources().getDimensionPixelOffset(R.dimen.park_list_maxheight)).align(4,8).point(point).layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode).build();
        mapView.addView(parkListLayout,params);

        for (Place place : places) {
            // Type 0 spots get the normal icon; any other type gets the selected icon.
            if (place.getPark_type() == 0)
                baiduMap.addOverlay(new MarkerOptions().position(place.getLatLng()).icon(normalMarkerIcon));
            else
                baiduMap.addOverlay(new MarkerOptions().position(place.getLatLng()).icon(selectedMarkerIcon));
        }
        // The list was just filled with five spots, so index 0 exists here.
        selectedPlace = places.get(0);
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onPauseMap() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onConnected() {

    }
}
