/*
 * Brand filter panel that lists car brands fetched from the rent1/list_model endpoint, with a
 * letter sidebar for jumping through the list. onCreateView builds the list with an empty adapter,
 * turns load-more off, links the sidebar to its letter overlay and BrandLetterListener, then sends
 * the first request. BrandQueryTask receives this fragment to handle the reply, and the brands
 * field is what refresh passes back to the adapter. A pull shows a refreshing message, asks again,
 * and lets RefreshHandler act 1500 ms later.
 */
package com.pririnia.runpig.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.BrandAdapter;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.activity.RefreshHandler;
import com.pririnia.runpig.lettersSort.PinyinHelper;
import com.pririnia.runpig.view.Car.CityListSideBar;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.Brand;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class Frag_Order_fiddler_brand extends Fragment implements OnRefreshListener {

    View view;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    BrandAdapter adapter;
    com.google.gson.Gson gson;

    /**
     * Uses getActivity() for both the model and the task, so it must run while the fragment is
     * attached.
     */
    void loadBrands() {
        String url = Consts.old_domain + "/rent1/list_model";
        BaseModel cq = new BaseModel();
        cq.init(getActivity());
        new BrandQueryTask(this, getActivity()).request(url,
                BaseRequest.FORM, cq, false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Passes the current brands and a "refreshing data" message to the adapter before the new
        // request is sent.
        adapter.refreshData(brands, "正在刷新数据……");

        loadBrands();

        RefreshHandler handler
                = new RefreshHandler(this, pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    PinyinHelper pinyinHelper;
    CityListSideBar sideBar;
    TextView letterText;

    /**
     * Initialised at declaration, so a refresh before any reply passes an empty list, not null.
     */
    List<Brand> brands = new ArrayList<Brand>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means layout params on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.fragment_order_fiddler_brand, null);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.content_view);
        listView.setIsCanLoadMore(false);
        // The adapter starts with null data; brands are supplied later.
        adapter = new BrandAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        gson = new com.google.gson.Gson();

        pinyinHelper = PinyinHelper.getInstance();
        sideBar = (CityListSideBar) view.findViewById(R.id.sidebar);
        letterText = (TextView) view.findViewById(R.id.dialog);
        // The sidebar shows the touched letter in letterText and hides it again when the finger
        // lifts.
        sideBar.setTextView(letterText);
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setOnTouchingLetterChangedListener(new BrandLetterListener(this));
        loadBrands();

        return view;
    }

}
