/*
 * Loads one city's stores from the server and returns the one the user picks. setupView builds the
 * list over the shared stores list, wires the submit button and sends the request. onResponse
 * refills that same list and selects the store whose id matches the "storeId" extra, or else the
 * first one. Submit reads storeName and storeId from the adapter and finishes with result code
 * 10003.
 */
package com.pririnia.runpig.view.Car;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.StoreInfo;
import com.pririnia.runpig.model.StoreModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.adapter.StoreAdapter;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择取/还车门店。extra "city" 为城市名；还车时另有 "storeId"（取车门店），默认选中它。
 * 确定后以 10003 返回 String 型 "storeName"、"storeId"。
 */
public class StoreSelectActivity extends BaseActivity {
    private ListView storeListView;
    /**
     * The adapter is built over this list, so refilling it in onResponse changes what is shown
     * without making a new adapter.
     */
    private List<StoreInfo> stores = new ArrayList<StoreInfo>();
    private StoreAdapter storeAdapter;
    private String city;
    private String storeId;

    public StoreSelectActivity() {
        super(R.layout.activity_store_select);
    }

    @Override
    protected void setupView() {
        initTitleBar("选择门店", null, true);
        city = getIntent().getStringExtra("city");
        storeId = getIntent().getStringExtra("storeId");

        storeListView = (ListView) findViewById(R.id.store_list);
        // The list is still empty here and fills only when the reply arrives.
        storeAdapter = new StoreAdapter(_context, 0, stores);
        storeListView.setAdapter(storeAdapter);

        findViewById(R.id.store_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty list is checked; otherwise the adapter's current selection is
                // returned.
                if (stores.isEmpty()) {
                    Toast.makeText(_context, "请选择门店", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("storeName", storeAdapter.storeName);
                // String.valueOf turns whatever type the adapter holds into the String extra the
                // caller reads.
                intent.putExtra("storeId", String.valueOf(storeAdapter.storeId));
                setResult(10003, intent);
                finish();
            }
        });

        getStores();
    }

    //门店列表
    private void getStores() {
        Map<String, String> map = new HashMap<String, String>();
        // A missing city is sent as an empty cityName rather than null.
        map.put("cityName", city == null ? "" : city);
        GsonRequest<StoreModel> request = new GsonRequest<StoreModel>(_context,
                Request.Method.POST,
                Consts.domain + Consts.URL_getStores,
                map, StoreModel.class, new Response.Listener<StoreModel>() {
            @Override
            public void onResponse(StoreModel response) {
                // 非 0 时 GsonRequest 已提示 msg
                if (response.code != 0 || response.data == null) {
                    // A reply with null data also leaves the current list as it is.
                    return;
                }
                stores.clear();
                stores.addAll(response.data);
                if (stores.isEmpty()) {
                    Toast.makeText(_context, "该城市暂无门店", Toast.LENGTH_SHORT).show();
                    // The cleared list has to be redrawn here, because this path returns before
                    // setSelectedPosition is called.
                    storeAdapter.notifyDataSetChanged();
                    return;
                }
                // 默认选中传入的门店，没有则选第一个
                int position = 0;
                for (int i = 0; i < stores.size(); i++) {
                    // The ids are compared as strings, so store id 12 matches the extra "12". A
                    // null storeId matches nothing, and position stays 0.
                    if (String.valueOf(stores.get(i).storeId).equals(storeId)) {
                        position = i;
                        break;
                    }
                }
                storeAdapter.setSelectedPosition(position);
                // setSelection scrolls the chosen row into view.
                storeListView.setSelection(position);
            }
        });
        request.start();
    }
}
