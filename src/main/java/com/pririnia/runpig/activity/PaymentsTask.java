/*
 * Loads payment records for PaymentsActivity. A successful reply is parsed with Gson into
 * PaymentsObject items, which replace the activity's list before it goes to the adapter. Success
 * and failure each close the pull-to-refresh with the matching state.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /user/payment_details: the records go into the list, and the pull-to-refresh line shows the outcome. */
public class PaymentsTask extends BaseRequest {
    final PaymentsActivity owner;

    public PaymentsTask(Context context, PaymentsActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Clearing first means an empty body or a null parse shows no rows, not stale ones.
        owner.payments.clear();
        if (!TextUtils.isEmpty(data)) {
            List<PaymentsObject> list = gson.fromJson(data, new TypeToken<List<PaymentsObject>>() {
            }.getType());
            if (list != null) {
                owner.payments.addAll(list);
            }
        }
        owner.adapter.setData(owner.payments);
        owner.refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    protected void onFailure(int code, String msg) {
        // BaseRequest's own failure handling runs before the refresh is ended as failed.
        super.onFailure(code, msg);
        owner.refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
    }
}
