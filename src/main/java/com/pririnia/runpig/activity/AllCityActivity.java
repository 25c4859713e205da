/*
 * City picker. It builds a shared, sorted list of all city names, shows it through a CityAdapter
 * with a letter side bar and a search box, and hands the chosen city to the order screen.
 * filterCities refills the adapter with the cities matching a keyword, and a CitySearchWatcher is
 * attached to the search box. A tap on a list item, or a callback through CityClickListener, goes
 * to selectCity. selectCity writes the name into the static order message, adds it to the locally
 * stored common destinations and closes the screen.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.lettersSort.CityAdapter;
import com.pririnia.runpig.lettersSort.CityClickListener;
import com.pririnia.runpig.lettersSort.CityComparator;
import com.pririnia.runpig.lettersSort.ClearEditText;
import com.pririnia.runpig.view.Car.CityListSideBar;
import com.pririnia.runpig.lettersSort.PinyinHelper;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.CityNames;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CityClickListener {

    // City列表
    public static final List<CityOrArea> cityList = new ArrayList<CityOrArea>();
    // 自定义下拉刷新布局
    PullToRefreshLayout refreshLayout;
    // 下拉刷新颗粒
    PullableListView cityListView;
    // 城市适配器
    CityAdapter cityAdapter;
    // 右侧字母按钮标签
    CityListSideBar sideBar;
    // 单个字母提示
    TextView letterHint;
    // 搜索框
    ClearEditText searchEdit;
    // 拼音工具类
    PinyinHelper pinyinHelper;
    // 城市名称排序器
    CityComparator cityComparator;

    /**
     * 根据搜索框内容过滤城市列表
     */
    void filterCities(String keyword) {
        // An empty keyword reuses the shared cityList itself, so the sort below reorders that
        // static list in place. Otherwise a new list collects cities whose name contains the
        // keyword or whose pinyinHelper.toPinyin form starts with it.
        List<CityOrArea> resultList = new ArrayList<CityOrArea>();
        if (TextUtils.isEmpty(keyword)) {
            resultList = cityList;
        } else {
            resultList.clear();
            for (CityOrArea city : cityList) {
                String cityName = city.getName();
                // Matching is case-sensitive: the keyword must be a substring of the name or a
                // prefix of the pinyin returned by toPinyin.
                if (cityName.indexOf(keyword) != -1
                        || pinyinHelper.toPinyin(cityName).startsWith(keyword)) {
                    resultList.add(city);
                }
            }
        }
        Collections.sort(resultList, cityComparator);

        // When nothing matches, for example a keyword found in no name or pinyin, the adapter gets
        // the empty list with the "无数据" label; otherwise the label is an empty string.
        if (resultList.size() == 0) {
            cityAdapter.setData(resultList, "无数据");
        } else {
            cityAdapter.setData(resultList, "");
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.ac_city, "选择城市", true, false, 0, null));
        // pinyinHelper
        pinyinHelper = PinyinHelper.getInstance();
        // cityComparator
        cityComparator = new CityComparator();
        // Built from CityNames.ALL, one CityOrArea per name with only city_name set, then sorted
        // with cityComparator so the list starts in that order.
        if (cityList.size() == 0) {
            for (int i = 0; i < CityNames.ALL.length; i++) {
                CityOrArea cityOrArea = new CityOrArea();
                cityOrArea.setCity_name(CityNames.ALL[i]);
                cityList.add(cityOrArea);
            }
            Collections.sort(cityList, cityComparator);
        }

        // refreshLayout
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        // cityListView
        cityListView = (PullableListView) refreshLayout.findViewById(R.id.cityListView);
        // cityAdapter
        cityAdapter = new CityAdapter(this, cityList, true, this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        // Pull-to-refresh and load-more are both turned off, so the list never reloads from these
        // gestures.
        cityListView.setIsCanRefresh(false);
        cityListView.setIsCanLoadMore(false);
        // sideBar
        sideBar = (CityListSideBar) findViewById(R.id.lettersSideBar);
        letterHint = (TextView) findViewById(R.id.letterHint);
        // The side bar is given letterHint to display the touched letter, and CityListListener
        // receives the letter changes.
        sideBar.setTextView(letterHint);
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setOnTouchingLetterChangedListener(new CityListListener(this));
        // searchEdit
        searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
    }

    /**
     * 选择城市，然后返回
     */
    void selectCity(CityOrArea city) {
        // A missing city or one with an empty name is ignored, and the screen stays open.
        if (city != null && !TextUtils.isEmpty(city.getCity_name())) {
            String cityName = city.getCity_name();
            // 设置服务城市
            Order_RunpigActivity.orderMessage.setDest_address(cityName);
            // 保存常用地址
            LocalSaveMessages localSaveMessages = ModelStore.read(this,
                    new LocalSaveMessages());
            // The city is added to the saved common destinations, which are passed back to
            // ModelStore.save before the screen closes. The chosen name also goes into the
            // static Order_RunpigActivity.orderMessage.
            localSaveMessages.addCommonDestination(cityName);
            ModelStore.save(this, localSaveMessages);
            finish();
        }
    }

    @Override
    public void onCityClicked(CityOrArea city) {
        // Clicks reported through CityClickListener take the same selectCity path as list item
        // clicks.
        selectCity(city);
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
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击城市列表项时的动作
        CityOrArea cityOrArea = (CityOrArea) cityAdapter.getItem(position);
        selectCity(cityOrArea);
    }

}
