/*
 * Shows a paged, pull-to-refresh list of rental cars for the order built earlier, and sends a
 * tapped car on to login, identity verification or the car detail screen. initLayout builds the
 * static request from Order_RunpigActivity.orderMessage, and every load reuses it. Refresh, the
 * sort toggle and the filter screen's result reset its page to 1, while load-more advances it.
 * loadCars sets loading before it posts, and the sort toggle does nothing while loading is set.
 * Order_CarMessageActivity reads selectedRentId, and onBeforeDestroy clears request along with the
 * shared filter and brand state.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.BrandAdapter;
import com.pririnia.runpig.adapter.CarListAdapter;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.Request_OrderGetCarList;
import com.pririnia.runpig.model.Result_OrderCarList;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.storage.ModelStore;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class Order_CarListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, ImageLoadCallback {

    /**
     * Static; it holds the order data, sort order and page that every list load sends, and it is
     * null after onBeforeDestroy.
     */
    public static Request_OrderGetCarList request;
    /**
     * Set from the tapped car in onItemClick just before the detail screen opens;
     * Order_CarMessageActivity queries the car by this id.
     */
    public static String selectedRentId = "";
    List<Result_OrderCarList> cars = new ArrayList<Result_OrderCarList>();  // 车列表
    CarListAdapter carAdapter;
    PullToRefreshLayout refreshLayout;
    PullableListView carListView;

    /**
     * pageNo is moved by load-more, refresh, the sort toggle and the filter result. pageIndex is not
     * used.
     */
    int pageNo = 1;     // 当前车列表页号
    /**
     * Because this starts at 0, load-more cannot advance until totalPages is set above the current
     * pageNo.
     */
    int totalPages = 0;
    int pageIndex = 1;
    /**
     * An empty value or "0" makes onItemClick send the user to identity verification instead of
     * the car detail.
     */
    String authStatus = "0";
    CheckBox sortCheckBox;
    boolean loading = false;

    /**
     * Posts the shared request exactly as it stands, so callers must set its page first;
     * isLoadMore is only passed on to CarListRequest.
     */
    private void loadCars(boolean isLoadMore) {
        loading = true;
        new CarListRequest(this, this, isLoadMore).
                request(Consts.old_domain + "/rent1/list_cars", 0, request, false);
    }

    @Override
    public void handleIntent(Intent i) {
    }

    @Override
    public void initLayout(Bundle instance) {

        setContentView(LayoutHelper.createTitleLayout(this, R.layout.order_carlist_activity, "选车列表", true, false, 0, null));

        request = new Request_OrderGetCarList();
        request.init(this);
        request.setData(Order_RunpigActivity.orderMessage);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.lv_car);
        carListView = ((PullableListView) findViewById(R.id.pullToRefresh_lv));
        carAdapter = CarListAdapter.create(this, null);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        sortCheckBox = (CheckBox) findViewById(R.id.btn_sort);
        findViewById(R.id.ll_sort).setOnClickListener(this);
        findViewById(R.id.btn_sift).setOnClickListener(this);
        // Lets onImageLoaded redraw rows when a thumbnail finishes downloading.
        imageReceiver.setListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // RefreshHandler is scheduled 1500 ms later with the layout, whether or not the load has
        // finished by then.
        pageNo = 1;
        request.setPage("" + pageNo);
        loadCars(false);
        new RefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pages forward only when the current list has at least 10 cars and a later page exists;
        // for example, 20 cars with pageNo 2 and totalPages 3 asks for page 3, while 8 cars asks
        // for nothing. LoadMoreHandler is scheduled in every case.
        if ((cars.size() >= 10) && (pageNo < totalPages)) {
            pageNo++;
            request.setPage("" + pageNo);
            loadCars(true);
        }
        new LoadMoreHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onAfterResume() {
        loadCars(false);
    }

    @Override
    public void onImageLoaded(String s) {
        // The first thumbnail that matches triggers one full notifyDataSetChanged and ends the
        // scan; URLs that are not in the list are ignored.
        if (carAdapter != null && cars.size() > 0) {
            for (Result_OrderCarList rOrderCarList : cars) {
                if (s.equals(rOrderCarList.getThumb_url())) {
                    carAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onBeforePause() {
    }

    @Override
    public void onBeforeDestroy() {
        // Clears shared static state so that a later visit starts without this visit's request,
        // filter parameters or brand selections.
        request = null;
        Order_FiddlerActivity.filterParams.clear();
        BrandAdapter.items.clear();
        System.gc();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100101 is both the request code used to open the filter screen and the only result code
        // that reloads the list from page 1.
        if (resultCode == 100101) {
            pageNo = 1;
            request.setPage("" + pageNo);
            loadCars(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sort:
                // While a load is in progress, a "please wait" toast is shown and the sort order
                // and page stay unchanged.
                if (loading) {
                    ToastUtil.show(this, "正在请求数据，请稍候……");
                    return;
                }
                // The row click flips the checkbox in code. Checked sends order_type "1" and
                // labels the order high to low; unchecked sends "0" and low to high. The list then
                // restarts at page 1.
                boolean checked = !sortCheckBox.isChecked();
                sortCheckBox.setChecked(checked);
                String sortText = !sortCheckBox.isChecked() ? "价格由低到高" : "价格由高到低";
                sortCheckBox.setText(sortText);
                request.setOrder_type(checked ? "1" : "0");
                pageNo = 1;
                request.setPage("" + pageNo);
                loadCars(false);
                break;
            case R.id.btn_sift:
                Intent siftIntent = new Intent(this, Order_FiddlerActivity.class);
                startActivityForResult(siftIntent, 100101);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Result_OrderCarList mOrderCarList = (Result_OrderCarList) carAdapter.getItem(position);
        // The car is saved before the checks run, so it is stored even when the user is then sent
        // to login or verification.
        ModelStore.save(this, mOrderCarList);
        if (mOrderCarList != null) {
            // The checks run in order: not logged in opens LoginActivity, then an empty or "0"
            // authStatus opens PersonAuthenticationActivity. Only past both is selectedRentId set
            // and the detail screen opened.
            if (!this.isLoggedIn()) {
                ToastUtil.show(this, "请先登录！");
                startActivity(new Intent(this, LoginActivity.class));
            } else if (TextUtils.isEmpty(authStatus) || "0".equals(authStatus)) {
                ToastUtil.show(this, "请先通过用户资质认证！");
                startActivity(new Intent(this, PersonAuthenticationActivity.class));
            } else {
                selectedRentId = mOrderCarList.getRent_id();
                startActivity(new Intent(this, Order_CarMessageActivity.class));
            }
        }
    }
}
