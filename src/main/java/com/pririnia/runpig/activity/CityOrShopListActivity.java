/*
 * Lets the caller pick a city or a store and hands it back. The "intype_extra" extra picks the
 * mode: 0 requests the city list, any other value requests the stores of the city in
 * "Extra_CityID". Tapping a row puts the matching CityOrShop into "Extra_Str", returns it with the
 * caller's "ResultCodeExtra" as result code, and finishes. Rows are looked up in items by their
 * tag_position, so that list and the adapter's tags must stay in step.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.CityOrShopAdapter;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.CityOrShop;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市/门店列表界面
 */
public class CityOrShopListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener {

    /* 城市/门店 1：门店 0：城市 */
    int listType;

    /* 返回界面ResultCode */
    int resultCode;

    /* 可是刷新的容器 */
    PullToRefreshLayout refreshLayout;

    /* 城市/门店列表 */
    PullableListView listView;

    /* 适配器 */
    CityOrShopAdapter itemAdapter;

    /* 数据集合 */
    List<CityOrShop> items = new ArrayList<CityOrShop>();

    /* 城市ID */
    String cityId;

    @Override
    public void initLayout(Bundle savedInstanceState) {

        Intent intent = getIntent();
        listType = intent.getIntExtra("intype_extra", 0);
        // Defaults to 0, the value of RESULT_CANCELED, so a caller that omits it gets the pick
        // back as a cancelled result.
        resultCode = intent.getIntExtra("ResultCodeExtra", 0);

        // Any nonzero type counts as a store list.
        String titleString = listType == 0 ? "城市列表" : "门店列表";
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_area_or_shop,
                titleString, true, false, R.drawable.ic_location, null));

        cityId = getIntent().getStringExtra("Extra_CityID");

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) refreshLayout
                .findViewById(R.id.content_view);

        itemAdapter = CityOrShopAdapter.newInstance(this, null, 0);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        if (listType == 0) {
            /* 获取城市列表 */
            loadCities();
        } else {
            /* 获取门店列表 */
            loadAreas();
        }
    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh sends no new request; it only posts message 0 to the handler 1500 ms later.
        new CityOrShopRefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Load-more posts no handler and requests nothing.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tag, not the adapter position, indexes items; rows tagged -1 are ignored.
        if ((Integer) view.getTag(R.id.tag_position) != -1) {
            CityOrShop area_or_shop = items.get((Integer) view
                    .getTag(R.id.tag_position));
            Intent intent = new Intent();
            intent.putExtra("Extra_Str", area_or_shop);
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /* 加载城市列表 */
    private void loadCities() {
        BaseModel model = new BaseModel();
        model.init(CityOrShopListActivity.this);
        new CityListTask(this, this)
                .request(Consts.old_domain + "/rent1/list_city", BaseRequest.FORM,
                        model, false);
    }

    /* 加载门店列表 */
    private void loadAreas() {
        CityOrShop shop = new CityOrShop();
        shop.init(this);
        // With no city id no request is made, so the list stays empty.
        if (!TextUtils.isEmpty(cityId)) {
            shop.setCity_id(cityId);
            new ShopListTask(this, this).request(Consts.old_domain + "/rent1/list_area", BaseRequest.FORM,
                    shop, false);
        }
    }
}
