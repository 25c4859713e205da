/*
 * Lets the user pick a city from a server list with pull-to-refresh, a letter side bar and a text
 * filter, then goes on to the next order step. fromType captures
 * Order_RunpigActivity.cityChoiceType when the screen opens. selectCity records the city among the
 * common cities in local storage and copies it into the shared take-car or return city through
 * saveSelectedCity. It then opens Order_ChoicePlaceActivity when the delivery option for that trip
 * is checked, and Order_ChoiceAreaActivity otherwise. currentActivity exposes the live instance as
 * a static field while this screen exists.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.lettersSort.CityAdapter;
import com.pririnia.runpig.lettersSort.CityClickListener;
import com.pririnia.runpig.lettersSort.CityComparator;
import com.pririnia.runpig.lettersSort.ClearEditText;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.view.Car.CityListSideBar;
import com.pririnia.runpig.lettersSort.PinyinHelper;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 */

public class Order_ChoiceCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener,CityClickListener {

    /**
     * Set in initLayout and cleared in onBeforeDestroy only if it still points at this instance,
     * so a newer instance's value is not wiped.
     */
    public static Activity currentActivity;
    PullableListView cityListView;
    CityAdapter adapter;
    ClearEditText searchEdit;
    CityListSideBar sideBar;
    TextView letterHint;
    /**
     * The full list behind the adapter; filterCities sorts it in place when the filter is empty.
     */
    List<CityOrArea> cities = new ArrayList<>();
    PullToRefreshLayout refreshLayout;
    PinyinHelper pinyinUtil;
    CityComparator pinyinComparator;
    /**
     * A snapshot taken in initLayout. saveSelectedCity changes cityChoiceType but not this value,
     * so selectCity can compare the old and new type.
     */
    int fromType;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_order_choice_city, "选择城市", true, false, 0, null));

        pinyinUtil = PinyinHelper.getInstance();
        pinyinComparator = new CityComparator();

        refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.toRefreshView);
        cityListView = (PullableListView) refreshLayout.findViewById(R.id.cityListView);
        // The adapter starts with no data; loadCities fills it with the loading hint first.
        adapter = new CityAdapter(this, null, false, this);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        sideBar = (CityListSideBar) findViewById(R.id.sidrbar);

        letterHint = (TextView) findViewById(R.id.letter_hint);
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));

        searchEdit = (ClearEditText) findViewById(R.id.filter_edit);
        searchEdit.addTextChangedListener(new CityTextWatcher(this));

        // Read before the first load; it decides which shared city saveSelectedCity writes.
        fromType = Order_RunpigActivity.cityChoiceType;

        currentActivity = this;
        loadCities();
    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {
        if (currentActivity == this) currentActivity = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the adapter's current entry for the row, which may come from a filtered
        // list.
        CityOrArea city = (CityOrArea) adapter.getItem(position);
        selectCity(city);
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        loadCities();
        (new RefreshHandler(this, pullToRefreshLayout)).sendEmptyMessageDelayed(0, 1500);
    }
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        (new LoadMoreHandler(this, pullToRefreshLayout)).sendEmptyMessageDelayed(0, 1000);
    }
    @Override
    public void onCityClicked(CityOrArea city) {
        selectCity(city);
    }
    void selectCity(CityOrArea city) {

        // A city with no name is ignored: nothing is saved and the screen stays open.
        if (city == null || TextUtils.isEmpty(city.getCity_name()))
            return;

        LocalSaveMessages localSaveMessages = ModelStore.read(this, new LocalSaveMessages());
        // The city id joins the stored common-city list before any routing, through a read, add
        // and save cycle.
        localSaveMessages.addCommonAreaCity(city.getCity_id());
        ModelStore.save(this, localSaveMessages);

        // Puts the full city list back with no hint, which drops any search filter from the
        // adapter.
        adapter.setData(cities, null);

        // Must run before the flags below, which read the cityChoiceType it sets. For example,
        // fromType 0 with homeDeliveryChecked becomes type 1, so placeForTakeCar is true.
        saveSelectedCity(city);

        boolean placeForTakeCar = Order_RunpigActivity.cityChoiceType == 1 && Order_RunpigActivity.homeDeliveryChecked;
        boolean placeForReturnCar = Order_RunpigActivity.cityChoiceType == 3 && Order_RunpigActivity.returnDeliveryChecked;
        // The store flags test fromType, not the updated cityChoiceType. Worked case: fromType 2
        // with returnDeliveryChecked false sets type 3, so placeForReturnCar is false,
        // storeForReturnCar is false because fromType is 2, and the final else opens the area
        // screen.
        boolean storeForTakeCar = fromType == 1 && !Order_RunpigActivity.homeDeliveryChecked;
        boolean storeForReturnCar = fromType == 3 && !Order_RunpigActivity.returnDeliveryChecked;
        // 勾选上门时直接选择地点，否则选择门店区域
        if (placeForTakeCar || placeForReturnCar) {

            startActivity(new Intent(this, Order_ChoicePlaceActivity.class));
            finish();
        } else if (storeForTakeCar || storeForReturnCar) {

            startActivity(new Intent(this, Order_ChoiceAreaActivity.class));
            finish();
        } else {

            // Every case that is not a place case opens the area screen, so the last two branches
            // end the same way.
            startActivity(new Intent(this, Order_ChoiceAreaActivity.class));
            finish();
        }
    }

    /**
     * Shows the loading hint over the current list. The request body is the model read from
     * ModelStore storage.
     */
    private void loadCities() {
        adapter.setData(cities, "正在获取城市列表……");
        BaseModel model = ModelStore.read(this, new BaseModel());
        new CityListRequest(this, this).request(Consts.old_domain + "/rent1/list_city", BaseRequest.FORM, model, false);
    }

    /**
     * Only fromType 0 and 2 store the city; other values change nothing. city.getCity_id() must be
     * non-null. When it differs from the holder's city id, the old area details are cleared
     * before the city data is copied.
     */
    void saveSelectedCity(CityOrArea city) {

        if (fromType == 0) {
            if (Order_RunpigActivity.takeCarCity == null)
                Order_RunpigActivity.takeCarCity = new CityOrArea();
            // equals is called on the new id, so a null id in the holder counts as different and
            // clears the area details.
            if (!city.getCity_id().equals(Order_RunpigActivity.takeCarCity.getCity_id())) {
                Order_RunpigActivity.takeCarCity.cleanAreaMsg();
            }
            Order_RunpigActivity.takeCarCity.setCityData(city);

            // The locateCity methods of the area and place screens read type 1 as the take-car
            // city.
            Order_RunpigActivity.cityChoiceType = 1;
        } else if (fromType == 2) {
            if (Order_RunpigActivity.returnCity == null)
                Order_RunpigActivity.returnCity = new CityOrArea();
            if (!city.getCity_id().equals(Order_RunpigActivity.returnCity.getCity_id())) {
                Order_RunpigActivity.returnCity.cleanAreaMsg();
            }
            Order_RunpigActivity.returnCity.setCityData(city);
            Order_RunpigActivity.cityChoiceType = 3;
        }
    }

    /**
     * A city matches when the filter occurs anywhere in getName() or at the start of that name's
     * pinyin from PinyinHelper; both tests are case-sensitive.
     */
    void filterCities(String filter) {
        List<CityOrArea> filterCities = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            // With no filter this is the cities list itself, so the sort below reorders cities as
            // well.
            filterCities = cities;
        } else {
            filterCities.clear();
            for (CityOrArea city : cities) {
                String name = city.getName();
                if (name.indexOf(filter.toString()) != -1
                        || pinyinUtil.toPinyin(name).startsWith(filter.toString())) {
                    filterCities.add(city);
                }
            }
        }
        Collections.sort(filterCities, pinyinComparator);

        // An empty result shows the no-data hint; otherwise the hint is an empty string.
        if (filterCities.size() == 0)
            adapter.setData(filterCities, "无数据");
        else
            adapter.setData(filterCities, "");
    }

}
