/*
 * Parses the rental order answer into the fragment's cars list, pushes that list to the adapter
 * and shows the empty text only when no order came back.
 */
package com.pririnia.runpig.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/query_subscribe: the user's rental orders go into the list; none shows the empty text. */
public class RentalQueryTask extends BaseRequest {
    final CarrentalFragment fragment;

    public RentalQueryTask(CarrentalFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String data) {
        // Cleared before filling so a repeated query replaces the orders instead of appending to
        // them.
        fragment.cars.clear();
        if (!TextUtils.isEmpty(data)) {
            List<Result_GetOrderCarList> list = gson.fromJson(data, new TypeToken<List<Result_GetOrderCarList>>() {
            }.getType());
            if (list != null) {
                fragment.cars.addAll(list);
            }
        }
        fragment.adapter.setData(fragment.cars);
        fragment.emptyText.setText("暂无租车订单");
        // Visibility follows the final list size: zero orders show the text, one or more hide it.
        fragment.emptyText.setVisibility(fragment.cars.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
