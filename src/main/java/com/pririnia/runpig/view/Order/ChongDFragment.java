/*
 * Shows the user's charging orders in a pull-to-refresh list that loads one more page whenever the
 * bottom is reached. onCreateView builds the list over mDatas, wires the refresh and load
 * callbacks and asks for the first page. getChargeList sends a GET for the current page, then
 * appends the rows and advances page on success. onRefresh empties the list and starts over at
 * page 1. When the host implements OnFragmentInteractionListener, onAttach sets the host title and
 * onCreateView styles the car/charge switch found in the host layout. onAttach must run before
 * onCreateView, because _context is set there.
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
import com.pririnia.runpig.model.ChargeOrderListResult;
import com.pririnia.runpig.model.ChargeOrderModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.Order.Adapter.ChargeListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充电订单 页
 */
public class ChongDFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private Context _context;
    private View _rootView;

    private OnFragmentInteractionListener mListener;

    // 切换至车辆订单
    private TextView car_order;
    //充电订单
    private TextView charge_order;


    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static ChongDFragment newInstance(String param1, String param2) {
        ChongDFragment fragment = new ChongDFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public ChongDFragment() {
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

        // attachToRoot is false because the fragment manager adds the returned view itself.
        _rootView = inflater.inflate(R.layout.fragment_order, container, false);

        // 只有带切换按钮的宿主（实现 OnFragmentInteractionListener）才设置切换按钮
        if (mListener != null) {
            setupSwitch();
        }


        // 初始化listview
        mListView = (ListView) _rootView.findViewById(R.id.id_listview);
        // The adapter is built over the same mDatas list, so rows added or cleared there appear
        // after notifyDataSetChanged.
        mAdapter = new ChargeListAdapter(_context, 0, mDatas);
        mListView.setAdapter(mAdapter);

        mSwipeLayout = (RefreshLayout) _rootView.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // 滑动到底部进行加载
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // page always holds the number of the next page to request. It is advanced only
                // after a page has loaded, so a failed page is asked for again.
                getChargeList();
            }
        });

        // The first load requests page 1.
        getChargeList();

        return _rootView;
    }

    /**
     * These views come from the host Activity, not from _rootView, so its layout must contain
     * car_order and charge_order or the setPadding calls throw a NullPointerException.
     */
    private void setupSwitch() {
        // 切换按钮位于宿主 Activity 的标题栏中
        car_order = (TextView) ((Activity) _context).findViewById(R.id.car_order);
        charge_order = (TextView) ((Activity) _context).findViewById(R.id.charge_order);

        // dip2px turns the 9 by 3 dp padding into pixels for this screen's density.
        car_order.setPadding(DensityUtil.dip2px(_context, 9), DensityUtil.dip2px(_context, 3), DensityUtil.dip2px(_context, 9), DensityUtil.dip2px(_context, 3));
        charge_order.setPadding(DensityUtil.dip2px(_context, 9), DensityUtil.dip2px(_context, 3), DensityUtil.dip2px(_context, 9), DensityUtil.dip2px(_context, 3));

        car_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // After the host switches to the car tab, this fragment restyles the buttons:
                    // the car button gets a transparent background and white text, and the charge
                    // button gets the corner drawable and grey text.
                    mListener.showFragment(2);
                    car_order.setBackgroundColor(Color.TRANSPARENT);
                    car_order.setTextColor(getResources().getColor(R.color.white));
                    charge_order.setBackgroundResource(R.drawable.order_right_corner);
                    // A background drawable can replace a view's padding with its own, so the
                    // padding is set again after setBackgroundResource.
                    charge_order.setPadding(DensityUtil.dip2px(_context, 10), DensityUtil.dip2px(_context, 4), DensityUtil.dip2px(_context, 10), DensityUtil.dip2px(_context, 4));
                    charge_order.setTextColor(getResources().getColor(R.color.text_color_main_grey));

                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host implementing the listener (the old MainActivity tab host) is a BaseActivity that
        // owns the title and the switch buttons looked up in setupSwitch. As a tab of
        // OrderNewActivity the host keeps its own title bar.
        _context = context;
        // The cast assumes that any host implementing the listener is also a BaseActivity; any
        // other such host would throw.
        if (context instanceof OnFragmentInteractionListener) {
            ((BaseActivity) context).initTitleBar("我的订单", null, false);
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, a later click on the car button does nothing.
        mListener = null;
    }


    /**
     * Implemented by a host that owns the car/charge switch. Without it the switch is not set up.
     */
    public interface OnFragmentInteractionListener {
        public void showFragment(int i);
    }

    private ListView mListView;
    private List<ChargeOrderModel> mDatas = new ArrayList<>();
    private ChargeListAdapter mAdapter;
    private RefreshLayout mSwipeLayout;
    /**
     * The server pages start at 1.
     */
    private int page = 1;
    /**
     * While true, the response listener leaves the loading and refreshing indicators alone; the
     * first reply of either kind sets it to false.
     */
    private boolean firstLoad = true;

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Old rows are dropped at once, and the adapter is told so before the next layout.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        // Starting over from page 1 means the refreshed list is rebuilt from the first page.
        page = 1;
        getChargeList();
    }
    // 加载充电订单列表
    public void getChargeList(){

        // 请求订单列表
        Map<String, String> map = new HashMap<String, String>();
        // The page number is sent as a string query value, for example "3" on the third load.
        map.put("page", page + "");
        GsonRequest<ChargeOrderListResult> request = new GsonRequest<ChargeOrderListResult>(_context,
                Request.Method.GET, Consts.domain + Consts.URL_ChargeOrderList,
                map, ChargeOrderListResult.class, new Response.Listener<ChargeOrderListResult>() {
            @Override
            public void onResponse(ChargeOrderListResult response) {
                // Success needs code 0 and a non-null data list; for example, 10 rows on page 1
                // set page to 2 and the list to 10 rows, and an empty data list still advances
                // page.
                if (response.code == 0 && response.data != null) {
                    page++;
                    mDatas.addAll(response.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a server-side failure the message is shown and page stays the same, so
                    // the next load asks for that page again.
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
                // Only responses after the first one reset the footer loading state and the
                // pull-to-refresh spinner.
                if (!firstLoad) {
                    if (mSwipeLayout != null && mSwipeLayout.isShown()) {
                        mSwipeLayout.setLoading(false);
                    }
                    if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
                firstLoad = false;

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or parse error both indicators are cleared even on the first load,
                // and page stays unchanged.
                if (mSwipeLayout != null && mSwipeLayout.isShown()) {
                    mSwipeLayout.setLoading(false);
                }
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                firstLoad = false;
            }
        });
        request.start();
    }



}
