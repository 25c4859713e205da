/*
 * Callback for one page of the car list. It resets or extends the owner's cars, reads total_page
 * and qualification_status from the raw reply object, then hands the list to the adapter.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Result_OrderCarList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/**
 * /rent1/list_cars: a page of cars replaces the list (or is added to it when loading more); the
 * reply also gives the page count and the user's qualification.
 */
public class CarListRequest extends BaseRequest {
    final Order_CarListActivity owner;
    final boolean isLoadMore;

    public CarListRequest(Context context, Order_CarListActivity owner, boolean isLoadMore) {
        super(context);
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    @Override
    protected void onSuccess(String data) {
        // loading is cleared on both success and failure, so the flag never stays set after a
        // reply.
        owner.loading = false;
        // A first load or refresh clears cars; a load-more keeps them and appends the new page
        // after them.
        if (!isLoadMore) {
            owner.cars.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            List<Result_OrderCarList> list = gson.fromJson(data, new TypeToken<List<Result_OrderCarList>>() {
            }.getType());
            if (list != null) {
                owner.cars.addAll(list);
            }
        }
        // Each key is read only when present, so a reply without it keeps the previous totalPages
        // or authStatus.
        if (reply.has("total_page")) {
            owner.totalPages = reply.get("total_page").getAsInt();
        }
        if (reply.has("qualification_status")) {
            owner.authStatus = reply.get("qualification_status").getAsString();
        }
        owner.carAdapter.setData(owner.cars);
    }

    @Override
    protected void onFailure(int code, String msg) {
        // Cleared before the base failure handling runs.
        owner.loading = false;
        super.onFailure(code, msg);
    }
}
