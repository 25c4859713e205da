/*
 * Parses the charge order answer with the inherited gson and hands the result to the fragment's
 * adapter.
 */
package com.pririnia.runpig.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Result_ChargeOrderList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /charge/query_subscribe: the user's charge orders go into the list. */
public class ParkQueryTask extends BaseRequest {
    final ParkFragment fragment;

    public ParkQueryTask(ParkFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String data) {
        // The fragment's list is replaced, not refilled: an empty answer leaves orders null and
        // the adapter then receives null, so code reading orders must allow for it.
        fragment.orders = TextUtils.isEmpty(data) ? null
                : gson.<List<Result_ChargeOrderList>>fromJson(data, new TypeToken<List<Result_ChargeOrderList>>() {
                }.getType());
        fragment.adapter.setData(fragment.orders);
    }
}
