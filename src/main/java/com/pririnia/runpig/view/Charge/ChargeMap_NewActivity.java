/*
 * Finds the device's position with the AMap location client, fetches the charging-station list
 * once, and shows it in a ListView. setupView starts periodic high-accuracy location. The first
 * successful fix in onLocationChanged stops the client and calls getStubs. The Volley response
 * then refills the shared list through sortByDistance and notifies StubAdapter. tv_empty is both
 * the ListView's empty view and its status line, so its text moves from searching, to location
 * failure, to no stations as the flow advances.
 */
package com.pririnia.runpig.view.Charge;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.StubList;
import com.pririnia.runpig.model.StubModel;
import com.pririnia.runpig.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 寻找充电桩：先定位，再取充电站列表，按离自己的距离由近到远排列。
 */
public class ChargeMap_NewActivity extends BaseActivity implements AMapLocationListener {
    private ListView listView;
    private TextView tv_empty;
    private List<StubModel> list;
    private StubAdapter adapter;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Guards the single fetch. The first successful fix sets it to false, and after that further
     * fixes are ignored and location errors no longer overwrite tv_empty.
     */
    private boolean isFirstLoc = true;

    public ChargeMap_NewActivity() {
        super(R.layout.activity_charge_map);
    }

    @Override
    protected void setupView() {
        initTitleBar("寻找充电桩", null, true);
        listView = (ListView) findViewById(R.id.lv_stub);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        listView.setEmptyView(tv_empty);
        list = new ArrayList<>();
        // The adapter wraps this same list instance, which getStubs clears and refills, so
        // notifyDataSetChanged is enough; assigning a new list to the field would leave the
        // adapter showing the old one.
        adapter = new StubAdapter(_context, list);
        listView.setAdapter(adapter);

        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix is requested every 2000 ms until the first success stops the client.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when location was already stopped after the first fix, so the client is always
        // released with the activity.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            // 只用第一次成功的定位取列表
            if (isFirstLoc) {
                isFirstLoc = false;
                // Stopped before the request so no more periodic fixes arrive while the list
                // loads.
                mlocationClient.stopLocation();
                getStubs(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
            // Once a fix has succeeded, later failures are only logged, so the status text of a
            // loaded list is kept.
            if (isFirstLoc) {
                tv_empty.setText("定位失败,请检查定位权限");
            }
        }
    }

    private void getStubs(final double lat, final double lng) {
        tv_empty.setText("正在查找附近的充电站...");
        // lat and lng are not sent with this GET; they are captured only for the client-side sort
        // in the callback.
        GsonRequest<StubList> request = new GsonRequest<>(_context, Request.Method.GET,
                Consts.xxcd_domain + Consts.URL_stubGroupList, StubList.class, new Response.Listener<StubList>() {
            @Override
            public void onResponse(StubList response) {
                // The list is cleared before the code is checked, so a non-zero code or null data
                // leaves an empty list, and the text set below then shows as the empty view.
                list.clear();
                if (response.code == 0 && response.data != null) {
                    list.addAll(sortByDistance(response.data, lat, lng));
                }
                // Set on every response, but it is only visible when the list is empty, because
                // tv_empty is the ListView's empty view.
                tv_empty.setText("附近暂无充电站");
                adapter.notifyDataSetChanged();
            }
        });
        request.start();
    }

    /**
     * 用 GCJ-02 坐标算每个站离 (lat,lng) 的直线距离，写进 distance，按距离排序；没有坐标的排最后。
     */
    private List<StubModel> sortByDistance(List<StubModel> stubs, double lat, double lng) {
        // Distances sit in a side map so the comparator needs no extra field. Float.MAX_VALUE
        // sorts stations without coordinates after every real distance.
        final Map<StubModel, Float> meters = new HashMap<>();
        // A reused one-element array: distanceBetween writes the distance in meters into
        // result[0].
        float[] result = new float[1];
        for (StubModel m : stubs) {
            if (m.gisGcj02Lat == null || m.gisGcj02Lng == null) {
                meters.put(m, Float.MAX_VALUE);
                m.distance = "";
                continue;
            }
            Location.distanceBetween(lat, lng, m.gisGcj02Lat, m.gisGcj02Lng, result);
            meters.put(m, result[0]);
            // For example, 850.4 m gives "850m" and 1234 m gives "1.2km".
            m.distance = result[0] < 1000 ? Math.round(result[0]) + "m"
                    : String.format("%.1fkm", result[0] / 1000);
        }
        // A copy is sorted, so response.data keeps its order. Collections.sort is stable, so ties,
        // such as several stations without coordinates, keep the server's order.
        List<StubModel> sorted = new ArrayList<>(stubs);
        Collections.sort(sorted, new Comparator<StubModel>() {
            @Override
            public int compare(StubModel a, StubModel b) {
                return Float.compare(meters.get(a), meters.get(b));
            }
        });
        return sorted;
    }

    /**
     * null or "" gives "0"; "3" stays "3".
     */
    private static String count(String s) {
        return s == null || s.length() == 0 ? "0" : s;
    }

    private static class StubAdapter extends ArrayAdapter<StubModel> {
        private LayoutInflater _inflater;

        StubAdapter(Context context, List<StubModel> objects) {
            // Resource 0 is passed because getView inflates its own row layout.
            super(context, 0, objects);
            // The context must be an Activity, or this cast throws ClassCastException.
            _inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. A new row is inflated against parent without attaching, so
            // it gets the parent's layout params.
            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.stub_item, parent, false);
            }
            // Example: stubDcCnt "2", stubAcCnt null and stubAcIdleCnt "" give "快充 2 个  慢充 0 个(空闲
            // 0)".
            StubModel m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_stub_name)).setText(m.name);
            ((TextView) convertView.findViewById(R.id.tv_stub_address)).setText(m.address);
            ((TextView) convertView.findViewById(R.id.tv_stub_distance)).setText(m.distance);
            ((TextView) convertView.findViewById(R.id.tv_stub_count)).setText("快充 " + count(m.stubDcCnt)
                    + " 个  慢充 " + count(m.stubAcCnt) + " 个(空闲 " + count(m.stubAcIdleCnt) + ")");
            return convertView;
        }
    }
}
