/*
 * Shows the rental cars that match the search passed in the "ExtraObjectStr" extra, and opens a
 * car's detail screen when a row is tapped. The cars sit in the static rentCarList and the search
 * in the static rentCarRequest, so other classes can reach them; onDataUpdate asks the adapter to
 * redraw after the list changes. The list is requested through loadCarList on every resume and on
 * each pull-to-refresh or load-more. onBeforeDestroy empties both statics so the next instance
 * starts fresh.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.RentCarListAdapter;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.Request_GetRentCarList;
import com.pririnia.runpig.model.Result_GetRentCarList;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.imagemanagae.OnDataUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车——车辆列表
 */
public class CarList_RantActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener, OnDataUpdateListener {

    /* 空车显示 */
    RelativeLayout emptyView;

    /* 可以刷新的控件 */
    PullToRefreshLayout refreshLayout;

    /* 车辆列表 */
    PullableListView carListView;

    /* 列表适配器 */
    RentCarListAdapter carAdapter;
    /* 租车的List：详细 */
    public static List<Result_GetRentCarList> rentCarList = new ArrayList<>();

    /* 租车的List：请求参数 */
    public static Request_GetRentCarList rentCarRequest;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper
                .createTitleLayout(this, R.layout.activity_rent_car_list, "选车列表", true, true,
                        R.drawable.btn_back, null));

        // Kept in a static so loadCarList and onItemClick reuse the same search; it is null if the
        // caller passed no such extra.
        rentCarRequest = (Request_GetRentCarList) getIntent()
                .getSerializableExtra("ExtraObjectStr");

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        carListView = (PullableListView) findViewById(R.id.content_view);

        carAdapter = RentCarListAdapter.newInstance(this, null);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        // The empty view doubles as a button: onClick sends the user to Map_ChoiceCarActivity.
        emptyView.setOnClickListener(this);

        // Called only here, so the empty view reflects the list as it stands when the layout is
        // built.
        updateEmptyView();
    }


    void updateEmptyView() {
        if (rentCarList != null && rentCarList.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadCarList();

        // The handler gets message 0 1500 ms after the request is sent, whether or not the request
        // has answered by then.
        new RefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        loadCarList();

        new LoadMoreHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onAfterResume() {
        // Runs on each resume, so the list is fetched on first display and again when coming back
        // from the detail screen.
        loadCarList();
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {
        // Both fields are static and outlive this activity; clearing them keeps a later instance
        // from showing old cars or reusing the old search.
        rentCarList.clear();

        rentCarRequest = null;
    }

    /**
     * 根据列表数据更新控件中的LIST
     */
    @Override
    public void onDataUpdate(String sender) {
        if (carAdapter != null) {
            carAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Rows tagged -1 are skipped; for the others the car is taken from rentCarList by adapter
        // position, and its rent id plus the same search object go to CarMessageActivity.
        if ((Integer) view.getTag(R.id.tag_position) != -1) {
            Result_GetRentCarList carItem = rentCarList.get(position);
            Intent intent = new Intent(this, CarMessageActivity.class);
            intent.putExtra("Extra_CarID", carItem.getRent_id());
            intent.putExtra("ExtraObjectStr", rentCarRequest);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_view: {
                startActivity(new Intent(this, Map_ChoiceCarActivity.class));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 租车的网络请求
     */
    private void loadCarList() {
        // Posts the search as a form to the list_cars endpoint on the old domain; rentCarRequest
        // may be null here.
        new RentCarListTask(this, this).request(Consts.old_domain + "/rent1/list_cars", BaseRequest.FORM,
                rentCarRequest, false);
    }

}
