/*
 * Shows the rental order list with pull-to-refresh and paged loading, fetched from the same order
 * list URL that OrderFragment uses. xUtils binds the list, the RefreshLayout and the placeholder
 * from the inflated view. init then starts the page 1 load and wires the refresh and load
 * callbacks to getOrderList. onRefresh, which OrderNewActivity also calls on its broadcast, clears
 * the rows and restarts at page 1. Each successful response advances page and appends rows.
 */
package com.pririnia.runpig.view.Order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.OrderListModel;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.Order.Adapter.OrderListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Rental order list. ll_jingpin is shown in place of the list when the first page fails or there
 * are no orders.
 */
public class ZuCheFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{


    @ViewInject(R.id.id_listview)
    private ListView mListView;

    @ViewInject(R.id.id_swipe_ly)
    private RefreshLayout mSwipeLayout;

    @ViewInject(R.id.ll_jingpin)
    private AutoLinearLayout ll_jingpin;

    private OrderListAdapter mAdapter;
    private Context _context;
    /**
     * Next page to request; it advances only on a successful response, so after pages 1 and 2 load
     * it is 3.
     */
    private int page = 1;
    /**
     * Suppresses the indicator reset on the first successful response only.
     */
    private boolean firstLoad = true;

    private List<OrderModel> mDatas = new ArrayList<OrderModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_zuche, null);
        // Fills the @ViewInject fields from contentView; init reads them, so this must run first.
        x.view().inject(this,contentView);
        init();
        return contentView;
    }

    private void init(){
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        _context = getActivity();
        // Starts the page 1 load.
        getOrderList();
        mSwipeLayout.setOnRefreshListener(this);
        mAdapter = new OrderListAdapter(_context, 0, mDatas);

        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                // page already points at the next page after a successful load
                getOrderList();
            }
        });
        mListView.setAdapter(mAdapter);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Placeholder visibility is left as it is; the next response sets it.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        getOrderList();
    }

    public void getOrderList(){
        Map<String,String> map = new HashMap<String,String>();
        // Sent as a decimal string, for example "1" for the first page.
        map.put("page",""+page);
        GsonRequest<OrderListModel> request = new GsonRequest<OrderListModel>(_context, Request.Method.GET, Consts.domain+Consts.URL_getOrderList, map, OrderListModel.class, new Response.Listener<OrderListModel>() {
            @Override
            public void onResponse(OrderListModel response) {
                // On success the page counter moves forward, the rows are appended and the
                // placeholder is shown only while there are no rows.
                if(response.code==0&&response.data!=null) {
                    page++;
                    mDatas.addAll(response.data);
                    mAdapter.notifyDataSetChanged();
                    // Example: if page 1 returns an empty list, the placeholder shows; a later
                    // refresh that returns rows hides it.
                    ll_jingpin.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                }else{
                    // A nonzero code on page 1 shows the placeholder. A nonzero code on a later
                    // page, or code 0 with null data, changes nothing, and unlike OrderFragment no
                    // message is shown.
                    if(response.code!=0&&page==1)
                    ll_jingpin.setVisibility(View.VISIBLE);
                }

                // Indicators are left alone after the first response; later responses turn off the
                // load and refresh indicators when they are active.
                if(!firstLoad){
                    if(mSwipeLayout != null && mSwipeLayout.isShown())
                        mSwipeLayout.setLoading(false);
                    if (mSwipeLayout != null && mSwipeLayout.isRefreshing())
                        mSwipeLayout.setRefreshing(false);
                }
                firstLoad = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors reset the indicators even on the first load but leave page and
                // the placeholder unchanged, so the next load retries the same page.
                if(mSwipeLayout != null && mSwipeLayout.isShown())
                    mSwipeLayout.setLoading(false);
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing())
                    mSwipeLayout.setRefreshing(false);
                firstLoad = false;
            }
        });
        request.start();
    }

}
