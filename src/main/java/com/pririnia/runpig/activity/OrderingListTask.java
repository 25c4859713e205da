/*
 * Parses the order-list reply as a JSON array and shows only the orders whose status is "0" or "1"
 * in OrderingActivity's list, in the order received.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/** /rent1/query_subscribe for OrderingActivity: the orders still unpaid ("0") or booked ("1") fill its list. */
public class OrderingListTask extends BaseRequest {
    final OrderingActivity owner;

    public OrderingListTask(Context context, OrderingActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Built fresh, so the adapter always gets a non-null list, possibly empty.
        List<Result_GetOrderCarList> orders = new ArrayList<Result_GetOrderCarList>();
        // Empty data skips parsing; empty data or a null parse both end with an empty list shown,
        // clearing earlier rows.
        List<Result_GetOrderCarList> list = TextUtils.isEmpty(data) ? null
                : gson.<List<Result_GetOrderCarList>>fromJson(data, new TypeToken<List<Result_GetOrderCarList>>() {
                }.getType());
        if (list != null) {
            for (Result_GetOrderCarList order : list) {
                // Comparing with the literal first keeps a null status from throwing; such orders
                // are dropped, as are all other values such as "2".
                if ("0".equals(order.getStatus()) || "1".equals(order.getStatus())) {
                    orders.add(order);
                }
            }
        }
        owner.adapter.setData(orders);
    }
}
