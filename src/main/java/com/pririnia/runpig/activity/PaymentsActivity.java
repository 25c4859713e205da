/*
 * Lists the user's income and spending records in a pull-to-refresh list. initLayout wires the
 * refresh layout to this activity, creates the adapter without data, starts the first load and
 * attaches the adapter. A pull down repeats the whole request through loadPayments. Loading more
 * finishes at once with SUCCEED, since no further pages are requested.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.PaymentAdapter;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PaymentsActivity extends BaseActivity implements OnRefreshListener {

    PaymentAdapter adapter;

    PullableListView listView;
    PullToRefreshLayout refreshLayout;

    List<PaymentsObject> payments = new ArrayList<>();

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

        setContentView(LayoutHelper.createTitleLayout(
                PaymentsActivity.this, R.layout.activity_payments, "收支明细",
                true, false, 0, null));

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);

        listView = (PullableListView) findViewById(R.id.order_list);

        // Created with null data, before the first request has been made.
        adapter = PaymentAdapter.create(this,null);

        loadPayments();

        listView.setAdapter(adapter);

    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadPayments();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // all records come in one reply
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Sends the User singleton for this context as the form body to the payment_details endpoint.
     * PaymentsTask is given this activity along with the context.
     */
    private void loadPayments(){
        PaymentsTask task = new PaymentsTask(PaymentsActivity.this,this);
        task.request(Consts.old_domain + "/user/payment_details", BaseRequest.FORM,User.getInstance(PaymentsActivity.this),false);
    }
}
