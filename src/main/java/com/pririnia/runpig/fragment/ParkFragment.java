/*
 * Lists the user's charge orders from the charge/query_subscribe endpoint in a pull-to-refresh
 * list. onCreateView only builds the list; data is requested in onResume every time the fragment
 * resumes, and again on refresh and load-more. ParkQueryTask receives this fragment to handle the
 * reply. Tapping a row stores the order in the static selectedOrder and opens ParkMessageActivity.
 */
package com.pririnia.runpig.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.ParkOrderAdapter;
import com.pririnia.runpig.activity.ParkMessageActivity;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.Result_ChargeOrderList;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

public class ParkFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    List<Result_ChargeOrderList> orders;
    PullableListView listView;
    PullToRefreshLayout refreshLayout;
    ParkOrderAdapter adapter;
    private View view;
    private Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static Result_ChargeOrderList selectedOrder;

    /**
     * The request body is a Result_ChargeOrderList initialised from context, which onCreateView
     * sets; onResume runs after onCreateView, so context is set by the first call.
     */
    void loadOrders() {
        String url = Consts.old_domain + "/charge/query_subscribe";
        Result_ChargeOrderList ol = new Result_ChargeOrderList();
        ol.init(context);
        new ParkQueryTask(this, context).request(url, BaseRequest.FORM, ol, false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadOrders();

        ParkRefreshHandler handler = new ParkRefreshHandler(this,
                pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Load-more repeats the same query with no paging field, then queues its handler message 1500
     * ms later.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadOrders();

        ParkLoadMoreHandler handler = new ParkLoadMoreHandler(this,
                pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pullable_listview, container, false);
        context = getActivity();
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (PullableListView) view.findViewById(R.id.content_view);
        // The adapter is obtained through ParkOrderAdapter.getInstance rather than built here.
        adapter = ParkOrderAdapter.getInstance(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedOrder = (Result_ChargeOrderList) adapter.getItem(position);
        if (selectedOrder != null) {
            Intent intent = new Intent(context, ParkMessageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreateView makes the list ask again each time the user
        // returns from the detail activity.
        loadOrders();
    }
}
