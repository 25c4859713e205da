/*
 * Searches places by keyword within one city using AMap POI search and shows the results in a
 * list. Both the search button and the keyboard's search key run doSearchQuery, and results come
 * back asynchronously to onPoiSearched, which replaces the adapter. Submit reads address, lat and
 * lng from the current adapter and finishes with result code 10000; with no search or no selection
 * it only shows a toast.
 */
package com.pririnia.runpig.view.Car;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.adapter.AddressAdapter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择送/取车地址：在 extra "city" 城市内按关键字做高德 POI 搜索，
 * 确定后以 10000 返回 String 型 "address"、"lat"、"lng"。
 */
public class AddressSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private EditText keywordEdit;
    private ListView addressListView;
    private AddressAdapter addressAdapter;
    private String city;

    public AddressSelectActivity() {
        super(R.layout.activity_address_select);
    }

    @Override
    protected void setupView() {
        // There is no right view; back closes the screen without setResult, so the caller gets a
        // cancelled result.
        initTitleBar("选择地址", null, true);
        // The city is read once and used for every search; if it is null, null is passed to the
        // query.
        city = getIntent().getStringExtra("city");

        keywordEdit = (EditText) findViewById(R.id.address_keyword);
        addressListView = (ListView) findViewById(R.id.address_list);

        findViewById(R.id.address_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearchQuery();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action leaves
                // the field's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearchQuery();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.address_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This covers both cases: no search yet (the adapter is null) and no row chosen
                // (address is null).
                if (addressAdapter == null || addressAdapter.address == null) {
                    Toast.makeText(_context, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", addressAdapter.address);
                intent.putExtra("lat", addressAdapter.lat);
                intent.putExtra("lng", addressAdapter.lng);
                // The result code is 10000, not RESULT_OK.
                setResult(10000, intent);
                finish();
            }
        });
    }

    //按关键字在当前城市内搜索
    private void doSearchQuery() {
        String keyword = keywordEdit.getText().toString().trim();
        // Because of trim, a keyword of only spaces counts as empty.
        if (keyword.length() == 0) {
            Toast.makeText(_context, "请输入地址关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // The city limit keeps results inside the city instead of letting them come from other
        // cities.
        query.setCityLimit(true);
        // Only the first page of 20 results is ever requested.
        query.setPageSize(20);
        // Each search uses a new PoiSearch, and every answer calls onPoiSearched, so when searches
        // overlap the answer that arrives last is shown.
        PoiSearch poiSearch = new PoiSearch(_context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // On a failure code the previous list stays on screen.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            Toast.makeText(_context, "搜索失败(" + rCode + ")", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PoiItem> pois = new ArrayList<PoiItem>();
        if (result != null && result.getPois() != null) {
            pois.addAll(result.getPois());
        }
        // An empty result still replaces the adapter below, so the old list is cleared too.
        if (pois.isEmpty()) {
            Toast.makeText(_context, "没有找到相关地址", Toast.LENGTH_SHORT).show();
        }
        // 每次搜索换一个 adapter，选中行回到第一行
        addressAdapter = new AddressAdapter(AddressSelectActivity.this, 0, pois);
        addressListView.setAdapter(addressAdapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
