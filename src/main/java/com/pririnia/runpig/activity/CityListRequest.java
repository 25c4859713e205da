/*
 * Callback for the served-city fetch. It refills the owner's cities, sorts them with its pinyin
 * comparator and passes them to the adapter with an optional message.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.Collections;
import java.util.List;

/** /rent1/list_city: the served cities, sorted by letter, fill the city picker. */
public class CityListRequest extends BaseRequest {
    final Order_ChoiceCityActivity owner;

    public CityListRequest(Context context, Order_ChoiceCityActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        owner.cities.clear();
        if (!TextUtils.isEmpty(data)) {
            List<CityOrArea> list = gson.fromJson(data, new TypeToken<List<CityOrArea>>() {
            }.getType());
            if (list != null) {
                owner.cities.addAll(list);
            }
        }
        // Sorted in place before the adapter gets the list, so the rows follow the comparator's
        // order.
        Collections.sort(owner.cities, owner.pinyinComparator);
        // A null message means the rows are shown; an empty list gets 无数据 instead.
        owner.adapter.setData(owner.cities, owner.cities.isEmpty() ? "无数据" : null);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // On failure the current cities are kept and shown with the pull-to-retry message.
        owner.adapter.setData(owner.cities, "获取城市列表失败，下拉刷新重试");
    }
}
