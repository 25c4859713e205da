/*
 * Replaces CarList_RantActivity's static rentable-car list with the parsed server array. It then
 * tells the owner the data changed and updates its empty view.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Result_GetRentCarList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/list_cars: the rentable cars replace the shared list, and the screen is told. */
public class RentCarListTask extends BaseRequest {
    final CarList_RantActivity owner;

    public RentCarListTask(Context context, CarList_RantActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Cleared first, so an empty body or a null parse leaves an empty list for
        // updateEmptyView.
        CarList_RantActivity.rentCarList.clear();
        if (!TextUtils.isEmpty(data)) {
            List<Result_GetRentCarList> list = gson.fromJson(data, new TypeToken<List<Result_GetRentCarList>>() {
            }.getType());
            if (list != null) {
                CarList_RantActivity.rentCarList.addAll(list);
            }
        }
        // The string passed here names this task as the source of the update.
        owner.onDataUpdate("RentCarListTask");
        owner.updateEmptyView();
    }
}
