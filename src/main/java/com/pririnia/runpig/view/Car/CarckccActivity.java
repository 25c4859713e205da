/*
 * A map screen that shows where the user's rented car is and its status. init prepares the AMap
 * view with this activity as its location source and starts location updates every 2000 ms. It
 * also asks the server for the car's condition right away with coordinates "0","0". The first
 * successful location fix zooms the map and repeats that request with the real coordinates. Each
 * successful reply fills the fuel, ele and can_go texts, clears the map and places a single car
 * marker through myPoiOverlay, then moves the camera to it. A failed reply shows a dialog and
 * hides the status panel. Lifecycle callbacks are forwarded to the MapView, and the location
 * client is stopped in onDestroy.
 */
package com.pririnia.runpig.view.Car;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.common.Instance_Tools;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.MyCarckccModel;
import com.pririnia.runpig.model.MyckccInfo;
import com.pririnia.runpig.model.StoreInfo;
import com.pririnia.runpig.view.BaseActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图找车
 */
public class CarckccActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMapClickListener,
        AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    public CarckccActivity() {
        super(R.layout.activity_carckcc);
    }

    /**
     * Only the first fix with error code 0 zooms the map and sends the real-position request.
     * Later fixes only move the location dot.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private MapView mapView;
    private AMap aMap;
    /**
     * Set in activate and cleared in deactivate. Location fixes reach the map's dot only while it
     * is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOption;
    private LatLonPoint lp;
    private Marker detailMarker;
    private Marker mlastMarker;
    /**
     * Holds the overlay for the current car marker, so the next reply can remove that marker
     * before drawing a new one.
     */
    private myPoiOverlay poiOverlay;// poi图层
    private List<StoreInfo> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条
    private PoiSearch poiSearch;// POI搜索
    private GeocodeSearch geocoderSearch;
    private String keyWord = "";
    private String city = "";
    private List<StoreInfo> poiItemList = new ArrayList<StoreInfo>();

    private TextView tv_syy;
    private TextView tv_syd;
    private TextView tv_sysj;
    private RelativeLayout rl_ztm;

    @Override
    protected void setupView() {
        initTitleBar("车况查询", null, true);

        getIntent();
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        mapView = (MapView) findViewById(R.id.map);
        tv_syy = (TextView) findViewById(R.id.tv_syy);
        tv_syd = (TextView) findViewById(R.id.tv_syd);
        tv_sysj = (TextView) findViewById(R.id.tv_sysj);
        rl_ztm = (RelativeLayout) findViewById(R.id.rl_ztm);

        // Passing the saved state lets the map restore what onSaveInstanceState stored through
        // mapView.
        mapView.onCreate(_savedInstanceState);// 此方法必须调用
        // The guard makes the map listeners and UI settings apply only once, for the first map
        // obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            // Registering this activity as the location source is what leads the map to call
            // activate and deactivate, which set and clear mListener.
            aMap.setLocationSource(this);// 设置定位监听
            settings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            settings.setScrollGesturesEnabled(true); // 设置地图能否手指拖动，默认为true(可拖动)
            settings.setZoomGesturesEnabled(true);
            settings.setZoomControlsEnabled(false);
            aMap.setInfoWindowAdapter(this);
            setUpMap();
        }

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(true);
        // Requests a fix every 2000 ms, so onLocationChanged fires repeatedly for the whole life
        // of the screen.
        mLocationOption.setInterval(2000);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        // Fires before any fix exists, sending "0" for both coordinates. The real coordinates
        // follow from onLocationChanged.
        getCarCondition("0", "0");
    }

    /**
     * A GET request identified by the stored "token" preference, sent as uid, with the latitude
     * and longitude as strings. An empty uid is sent when no token has been saved.
     */
    private void getCarCondition(String lat, String lng) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", mPref.getString("token", ""));
        map.put("lat", lat);
        map.put("lng", lng);
        GsonRequest<MyCarckccModel> request = new GsonRequest<MyCarckccModel>(
                _context,
                Request.Method.GET,
                Consts.domain + Consts.URL_getURLcarckcc,
                map, MyCarckccModel.class,
                new Response.Listener<MyCarckccModel>() {
                    public void onResponse(MyCarckccModel t) {
                        if (t.code == 0) {
                            rl_ztm.setVisibility(View.VISIBLE);
                            tv_syy.setText(t.data.fuel);
                            tv_syd.setText(t.data.ele);
                            tv_sysj.setText(t.data.can_go);
                            // The old markers are removed and the map cleared before the new
                            // overlay is built, so at most one car marker comes from the latest
                            // reply.
                            if (CarckccActivity.this.poiOverlay != null) {
                                CarckccActivity.this.poiOverlay.removeFromMap();
                            }
                            CarckccActivity.this.aMap.clear();
                            CarckccActivity.this.poiOverlay = new myPoiOverlay(
                                    CarckccActivity.this.aMap, t.data);
                            CarckccActivity.this.poiOverlay.addToMap();
                            // The camera is centred on the car's position, after any earlier
                            // zoomTo(15) from onLocationChanged.
                            CarckccActivity.this.poiOverlay.zoomToSpan();
                        } else {
                            // On failure the status panel is hidden, but any marker drawn by an
                            // earlier success stays on the map.
                            Instance_Tools.getInstance().showMessageDialog(CarckccActivity.this, t.msg, "true", "false");
                            rl_ztm.setVisibility(View.GONE);
                        }

                    }
                }
        );
        request.start();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMapClickListener(this);
        doSearchQuery();
    }

    /**
     * Method required by Activity.
     */
    protected void onResume() {
        // MapView must get each activity lifecycle call forwarded, always after the super call.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Method required by Activity.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state that mapView.onCreate in init restores.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the 2000 ms updates so no more fixes arrive after the screen is destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is passed to the map dot whatever its error code. Only error code 0 counts as
        // success below.
        if (aMapLocation != null) {
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }

            if (aMapLocation.getErrorCode() == 0) {
                if (isFirstLoc) {
                    //设置定位成功
                    isFirstLoc = false;
                    LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Only the zoom level changes here, and the camera centre stays put. The
                    // centre moves to the car when the reply calls zoomToSpan.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    // Coordinates become strings by concatenation, so a latitude of 31.2 is sent
                    // as "31.2".
                    getCarCondition(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                }
            } else {
                //定位失败，见一下返回值
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Clears every overlay from the map, then adds one draggable flag marker at latlng.
     */
    private void addMarkersToMap(LatLng latlng) {
        aMap.clear();
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_map_flag))
                .position(latlng).draggable(true);
        aMap.addMarker(markerOption);
    }

    protected void doSearchQuery() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoContents(Marker pMarker) {
        return null;
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        // Appends one line per suggested city with its name, city code and ad code.
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
    }


    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Wraps one MyckccInfo and the markers it has added. The list lets removeFromMap take off
     * exactly those markers.
     */
    private class myPoiOverlay {
        private AMap mamap;
        private MyckccInfo mPois;
        private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();

        public myPoiOverlay(AMap amap, MyckccInfo pois) {
            mamap = amap;
            mPois = pois;
        }

        /**
         * 添加Marker到地图中。
         */
        public void addToMap() {
            // The car data is attached to the marker with setObject and the marker is recorded.
            // Each call adds another marker.
            Marker marker = mamap.addMarker(getMarkerOptions());
            marker.setObject(mPois);
            mPoiMarks.add(marker);

        }

        /**
         * 去掉PoiOverlay上所有的Marker。
         */
        public void removeFromMap() {
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
        }

        /**
         * 移动镜头到当前的视角。
         */
        public void zoomToSpan() {
            // Does nothing when there is no data or no map. Otherwise it fits the camera to the
            // car with 100 px padding.
            if (mPois != null && mamap != null) {
                LatLngBounds bounds = getLatLngBounds();
                mamap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }

        private LatLngBounds getLatLngBounds() {
            // The bounds hold a single point, the car's position, so the camera simply centres on
            // it.
            LatLngBounds.Builder b = LatLngBounds.builder();
            b.include(new LatLng(mPois.latitude,
                    mPois.longitude));
            return b.build();
        }

        private MarkerOptions getMarkerOptions() {
            return new MarkerOptions()
                    .position(
                            new LatLng(mPois.latitude,
                                    mPois.longitude)).title("我租的车当前位置")
                    .icon(getBitmapDescriptor(0));
        }


        /**
         * Returns the marker's position in mPoiMarks using equals, or -1 when this overlay did not
         * add it.
         */
        public int getPoiIndex(Marker marker) {
            for (int i = 0; i < mPoiMarks.size(); i++) {
                if (mPoiMarks.get(i).equals(marker)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * The argument is ignored. The mycar drawable is decoded again on every call.
         */
        protected BitmapDescriptor getBitmapDescriptor(int arg0) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.mycar));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Acts only on a success code and a result that has a formatted address. The city name is
        // stored in myCurrentCity.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                myCurrentCity = result.getRegeocodeAddress().getCity();
                // When the reverse-geocoded city contains city, the camera zooms to 15 and centres
                // on the queried point, which is also stored in lp.
                if (myCurrentCity.contains(city)) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    LatLng l = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(l));
                    lp = new LatLonPoint(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                    doSearchQuery();
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private String myCurrentCity;
    private LatLonPoint myLp;
}
