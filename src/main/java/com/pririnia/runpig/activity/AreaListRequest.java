/*
 * Callback for the store fetch. It refills the owner's areas list from the reply, gives it to the
 * adapter with the no-store hint and puts a marker for each store on the map.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/list_area: the city's stores go to the list (nearest first) and onto the map. */
public class AreaListRequest extends BaseRequest {
    final Order_ChoiceAreaActivity owner;

    public AreaListRequest(Context context, Order_ChoiceAreaActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // When markers is null the reply is dropped entirely, so areas, list and map keep their
        // current contents.
        if (owner.markers == null) {
            return;
        }
        owner.areas.clear();
        if (!TextUtils.isEmpty(data)) {
            // This parse uses the owner's gson rather than the request's own.
            List<CityOrArea> list = owner.gson.fromJson(data, new TypeToken<List<CityOrArea>>() {
            }.getType());
            if (list != null) {
                owner.areas.addAll(list);
            }
        }
        // Set before setData, so the adapter already holds the hint when it receives the refilled
        // list.
        owner.adapter.hint = "该城市暂无门店";
        owner.adapter.setData(owner.areas);
        owner.showAreaMarkers(owner.areas);
    }
}
