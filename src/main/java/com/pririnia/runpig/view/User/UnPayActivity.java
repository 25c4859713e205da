/*
 * Shows the user's unpaid items as a paged list with pull-to-refresh and load-more. Setup and the
 * load-more gesture call getList, which posts the current page number, appends the returned rows
 * to the shared list and bumps page on success. onRefresh first clears the list and resets page to
 * 1, then calls getList. The adapter wraps that same list object, so notifyDataSetChanged after
 * each change is what updates the screen.
 */
package com.pririnia.runpig.view.User;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.UnPayListModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.User.Adapter.UnPayAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private List<UnPayListModel.UnPayInfo> list;
    private UnPayAdapter adapter;
    private RefreshLayout mSwipeLayout;

    /**
     * Next page to request. It starts at 1 and is bumped when a page arrives with code 0, so a
     * failed page is asked for again.
     */
    private int page = 1;
    /**
     * Stays true until the first reply, success or error; while it is true, the success listener
     * leaves the loading and refreshing indicators untouched.
     */
    private boolean firstLoad=true;


    public UnPayActivity() {
        super(R.layout.activity_un_pay);
    }

    @Override
    protected void setupView() {
        initTitleBar("未支付款项", null, true);
        listView= (ListView) findViewById(R.id.id_listview);
        list=new ArrayList<>();
        // The adapter is given the list object itself, so later addAll and clear change what it
        // shows once it is notified.
        adapter=new UnPayAdapter(_context,0,list);
        listView.setAdapter(adapter);
        mSwipeLayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(UnPayActivity.this);
        // Load the next page when the list is scrolled to the end.
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getList();
            }
        });
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<String, String>();
        // Sent as text, e.g. page 3 becomes "3".
        map.put("page", page + "");
        GsonRequest<UnPayListModel> request=new GsonRequest<UnPayListModel>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_unpay,
                map,
                UnPayListModel.class,
                new Response.Listener<UnPayListModel>() {
                    @Override
                    public void onResponse(UnPayListModel response) {
                        // Rows are appended, not replaced, so each page adds to those before it; a
                        // page with no rows still bumps page.
                        if (response.code == 0) {
                            page++;
                            list.addAll(response.data);
                            adapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                        }
                        if (!firstLoad) {
                            // The two indicators are reset separately because either the load-more
                            // or the refresh gesture may have started this call.
                            if (mSwipeLayout != null && mSwipeLayout.isShown()) {
                                mSwipeLayout.setLoading(false);
                            }
                            if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.setRefreshing(false);
                            }
                        }
                        firstLoad = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error, page is left as it is and the indicators are stopped
                        // whatever firstLoad holds.
                        if (mSwipeLayout != null && mSwipeLayout.isShown())
                        {mSwipeLayout.setLoading(false);}
                        if (mSwipeLayout != null && mSwipeLayout.isRefreshing())
                        {mSwipeLayout.setRefreshing(false);}
                        firstLoad = false;
                    }
                });
        request.start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops loaded rows and restarts at page 1.
        list.clear();
        // Notifying right after clear empties the visible list before page 1 comes back.
        adapter.notifyDataSetChanged();
        page = 1;
        getList();
    }
}
