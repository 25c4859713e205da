/*
 * A paged, sortable and filterable list of cars. getList sends the intent's city, company flag,
 * store and rent type, plus the current sort, three filter values and page number, to the
 * car-by-filter endpoint. Each successful page is appended to carModels, which backs the list
 * adapter. Pull-to-refresh and the sort tab clear the list and restart at page 1, and load-more
 * asks for the next page. The filter tab opens CarFilterActivity for a result, and
 * onActivityResult either applies the returned filters and reloads, or restores the filters held
 * before.
 */
package com.pririnia.runpig.view.Car;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.model.CarTypeResult;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.adapter.CarTypeListAdapter;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车型页面
 */
public class CarTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView carTypeListView;
    /**
     * This is the list handed to the adapter in setupView. Every clear or addAll here is followed
     * by notifyDataSetChanged, either in the response handler or in onActivityResult.
     */
    private List<CarTypeModel> carModels = new ArrayList<CarTypeModel>();
    private CarTypeListAdapter carTypeListAdapter;
    private View filter_tab;
    private View sort_tab;
    private RefreshLayout mSwipeLayout;
    /**
     * The next page to request. It rises only after a successful response, so after pages 1 and 2
     * load it is 3, and a failed load retries the same page.
     */
    private int page = 1;

    private TextView car_type_price_sort;
    /**
     * True for the first response after a fresh load, when the refresh and load-more indicators
     * are left untouched. It is set back to true when new filters arrive.
     */
    private boolean isFirst = true;

    /**
     * Read once from the intent, defaulting to an empty string. The same value is given to the
     * adapter and sent with every page request.
     */
    private String rentType;

    public CarTypeActivity() {
        super(R.layout.activity_car_type);
    }

    /**
     * "-1" is sent when no filter is chosen. All three are reset to it just before the filter
     * screen opens, and put back from filtersBefore when it returns no data.
     */
    private String priceArea = "-1";
    private String branchId = "-1";
    private String carType = "-1";
    /**
     * Holds priceArea, branchId and carType, in that order, as they were just before the filter
     * screen opened.
     */
    private String[] filtersBefore;

    @Override
    protected void setupView() {
        initTitleBar("选择车辆", null, true);

        filter_tab = findViewById(R.id.filter_tab);
        filter_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the intent that started this screen, so the filter screen receives the
                // same extras. Only its target class is changed.
                Intent intent = getIntent();
                // The snapshot must be taken before the reset below, or a cancelled filter screen
                // would leave all three filters at "-1".
                filtersBefore = new String[]{priceArea, branchId, carType};
                priceArea = "-1";
                branchId = "-1";
                carType = "-1";
                intent.setClass(_context, CarFilterActivity.class);
                // onActivityResult does not check this request code or the result code. It only
                // checks whether data is null.
                startActivityForResult(intent, 1);
            }
        });
        car_type_price_sort = (TextView) findViewById(R.id.car_type_price_sort);

        sort_tab = findViewById(R.id.sort_tab);
        sort_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sort order restarts paging, otherwise the next request would continue from
                // the old order's page count.
                page = 1;
                // The sort flips between "0" and "1". "1" is labelled price high to low and "0"
                // price low to high.
                if (sortType == "0") {
                    sortType = "1";
                    car_type_price_sort.setText("价格由高到低");
                } else {
                    sortType = "0";
                    car_type_price_sort.setText("价格由低到高");
                }
                carModels.clear();
                getList();
            }
        });

        mSwipeLayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // Load-more keeps the current list and page, so the next response is appended after the
        // rows already shown.
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getList();
            }
        });
        carTypeListView = (ListView) findViewById(R.id.car_type_list);
        Intent intent = getIntent();
        // Missing extras are replaced through formatParam, so the adapter never receives null
        // here.
        rentType = formatParam(intent.getStringExtra("rentType"), "");
        carTypeListAdapter = new CarTypeListAdapter(_context, 0, carModels, rentType);
        carTypeListView.setAdapter(carTypeListAdapter);

        // The first load runs while isFirst is still true, so its response does not touch the
        // indicators.
        getList();
    }

    @Override
    public void onRefresh() {
        carModels.clear();
        page = 1;
        getList();
    }

    private String sortType = "0";

    /**
     * Extras are read again on every call, each defaulting to "0" when absent. The sort, filters
     * and page come from the current fields.
     */
    private void getList() {
        Intent intent = getIntent();
        String g_cityId = formatParam(intent.getStringExtra("g_cityId"), "0");
        String isCompany = formatParam(intent.getStringExtra("isCompany"), "0");
        String g_storeId = formatParam(intent.getStringExtra("g_storeId"), "0");
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityId", g_cityId);
        map.put("isCompany", isCompany);
        map.put("storeId", g_storeId);
        map.put("sort", sortType);
        map.put("priceArea", "1");
        map.put("rentType", rentType);
        // Map.put replaces the earlier priceArea entry, so the field's value is what is sent.
        map.put("priceArea", priceArea);
        map.put("branchId", branchId);
        map.put("carType", carType);
        map.put("page", page + "");
        GsonRequest<CarTypeResult> request = new GsonRequest<CarTypeResult>(_context,
                Request.Method.POST,
                Consts.domain + Consts.URL_getCarByFilter,
                map, CarTypeResult.class, new Response.Listener<CarTypeResult>() {
            @Override
            public void onResponse(CarTypeResult response) {
                // Success appends the page and advances the counter. Failure toasts msg and leaves
                // page unchanged. The adapter is refreshed in both cases.
                if (response.code == 0) {
                    carModels.addAll(response.data);
                    page++;
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
                carTypeListAdapter.notifyDataSetChanged();
                // The load-more spinner is stopped only while the layout is shown, and the refresh
                // spinner only while it is refreshing.
                if (isFirst == false) {
                    if (mSwipeLayout != null && mSwipeLayout.isShown()) {
                        mSwipeLayout.setLoading(false);
                    }
                    if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
                isFirst = false;
            }
        }).hideLoading();
        request.start();
    }


    /**
     * Returns o, or the fallback d when o is null. For example, a missing g_cityId extra yields
     * "0".
     */
    private String formatParam(String o, String d) {
        return o != null ? o : d;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data counts as a new filter choice. The list is emptied and shown empty at
        // once, then reloaded from page 1.
        if (data != null) {
            priceArea = data.getStringExtra("priceArea");
            branchId = data.getStringExtra("branchId");
            carType = data.getStringExtra("carType");
            page = 1;
            carModels.clear();
            carTypeListAdapter.notifyDataSetChanged();
            isFirst = true;
            getList();
        } else if (filtersBefore != null) {
            priceArea = filtersBefore[0];
            branchId = filtersBefore[1];
            carType = filtersBefore[2];
        }
    }
}
