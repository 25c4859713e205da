/*
 * Shows a paged order list and styles two order-type tabs that live in the host activity's layout,
 * not in this fragment's own view. onAttach must run first: it stores the host as _context, sets
 * the host's title bar and keeps the host as the OnFragmentInteractionListener. onCreateView then
 * uses that context to find the tabs and build the adapter. Every load goes through getOrderList.
 * Pull-to-refresh and reshowing the fragment reset page to 1 and clear mDatas before calling it,
 * while the RefreshLayout load callback calls it with the current page. Each successful response
 * appends rows and advances page.
 */
package com.pririnia.runpig.view.Order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.DensityUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.OrderListModel;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.Order.Adapter.OrderListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be attached to a host that is both a BaseActivity and an OnFragmentInteractionListener;
 * onAttach fails otherwise.
 */
public class OrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the charge_order click does nothing
     * while it is null.
     */
    private OnFragmentInteractionListener mListener;

    private View _rootView;
    private RefreshLayout mSwipeLayout;
    private ListView mListView;
    private OrderListAdapter mAdapter;
    /**
     * Row list handed to the adapter; getOrderList appends to it and the refresh paths clear it,
     * each followed by notifyDataSetChanged.
     */
    private List<OrderModel> mDatas = new ArrayList<>();
    private Context _context;
    /**
     * Tab views found in the host activity's layout, not in this fragment's view.
     */
    private TextView car_order,charge_order;
    /**
     * Next page to request, starting at 1. It advances only on a successful response, so a failed
     * page is requested again on the next load; after pages 1 and 2 succeed it is 3.
     */
    private int page = 1;
    /**
     * True until the first response or error arrives; while it is true, a successful response
     * leaves the refresh and load indicators alone.
     */
    private boolean firstLoad = true;

    public OrderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _rootView = inflater.inflate(R.layout.fragment_order, container, false);
        mListView = (ListView) _rootView.findViewById(R.id.id_listview);

        // _context is the host from onAttach, which runs before onCreateView; the host's layout
        // must contain both ids, since the setPadding calls below dereference the results.
        car_order = (TextView)((Activity)_context).findViewById(R.id.car_order);
        charge_order = (TextView)((Activity)_context).findViewById(R.id.charge_order);

        // Padding is 9 left and right and 3 top and bottom, each passed through
        // DensityUtil.dip2px.
        car_order.setPadding(DensityUtil.dip2px(_context,9),DensityUtil.dip2px(_context,3),DensityUtil.dip2px(_context,9),DensityUtil.dip2px(_context,3));
        charge_order.setPadding(DensityUtil.dip2px(_context,9),DensityUtil.dip2px(_context,3),DensityUtil.dip2px(_context,9),DensityUtil.dip2px(_context,3));
        // Clicking the charge tab asks the host to show index 4 and restyles both tabs; car_order
        // then gets padding 10 and 4 instead of the 9 and 3 set above.
        charge_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.showFragment(4);
                    car_order.setBackgroundResource(R.drawable.order_left_corner);
                    car_order.setPadding(DensityUtil.dip2px(_context,10),DensityUtil.dip2px(_context,4),DensityUtil.dip2px(_context,10),DensityUtil.dip2px(_context,4));
                    car_order.setTextColor(getResources().getColor( R.color.text_color_main_grey));
                    charge_order.setBackgroundColor(Color.TRANSPARENT);
                    charge_order.setTextColor(getResources().getColor( R.color.white));
                }
            }
        });

        mSwipeLayout = (RefreshLayout) _rootView.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mAdapter = new OrderListAdapter(_context, 0, mDatas);

        // page already points at the next page: it is advanced after each successful load.
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getOrderList();
            }
        });
        mListView.setAdapter(mAdapter);
        // Initial load of page 1; its response arrives while firstLoad is still true.
        getOrderList();
        return _rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)context).initTitleBar("我的订单", null, false);
        _context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible while added; hiding it leaves the rows as
        // they are.
        if (!hidden) {
            if(isAdded()){
                // Rows are cleared before the reload so new results are not appended to old ones.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                getOrderList();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, the click handler's null check skips showFragment.
        mListener = null;
    }
    @Override
    public void onRefresh() {
        // Same reset as onHiddenChanged: empty the rows, go back to page 1, then load.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        getOrderList();
    }

    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host; called with 4 from the charge_order click.
         */
        void showFragment(int index);
    }


    public void getOrderList(){
        Map<String,String> map = new HashMap<String,String>();
        // The page number is sent as a decimal string, for example "2".
        map.put("page",""+page);
        GsonRequest<OrderListModel> request = new GsonRequest<OrderListModel>(_context, Request.Method.GET, Consts.domain+ Consts.URL_getOrderList, map, OrderListModel.class, new Response.Listener<OrderListModel>() {
            @Override
            public void onResponse(OrderListModel response) {
                    // Needs both a zero code and non-null data; a nonzero code or null data keeps
                    // page and the rows unchanged and toasts the server's msg.
                    if(response.code==0&&response.data!=null) {
                        page++;
                        mDatas.addAll(response.data);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                    }

                    // The first response skips this; every later response turns off the load
                    // indicator if the layout is shown and the refresh indicator if it is
                    // refreshing.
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
                // Unlike the success path, an error resets the indicators even on the first load,
                // and page is not advanced, so the next load retries the same page.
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
