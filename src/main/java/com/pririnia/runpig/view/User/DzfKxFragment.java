/*
 * Shows a paged list of unpaid items fetched by POST, with pull-to-refresh and load-more on a
 * RefreshLayout. init creates the list, starts the first fetch and then wires the refresh and load
 * listeners and the adapter. getList posts the current page number, appends a successful page to
 * the list the adapter shares, and advances the page. onRefresh empties the list and resets the
 * page to 1 before fetching again. The firstLoad flag makes the success path skip resetting the
 * spinner states on the first response only.
 */
package com.pririnia.runpig.view.User;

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
import com.pririnia.runpig.model.UnPayListModel;
import com.pririnia.runpig.view.Common.RefreshLayout;
import com.pririnia.runpig.view.User.Adapter.UnPayAdapter;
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

public class DzfKxFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.id_swipe_ly)
	private RefreshLayout mSwipeLayout;
	@ViewInject(R.id.id_listview)
	private ListView mListView;
	/**
	 * Placeholder layout, shown when the first page comes back empty or with a failure code.
	 */
	@ViewInject(R.id.ll_jingpin)
	private AutoLinearLayout ll_jingpin;
	private UnPayAdapter mAdapter;
	private List<UnPayListModel.UnPayInfo> list;
	private Context _context;
	/**
	 * Next page to request; it starts at 1 and is raised only after a response with code 0. For
	 * example, after pages 1 and 2 have loaded it is 3.
	 */
	private int page = 1;
	/**
	 * Cleared by the first response or error; until then the success callback leaves the loading
	 * and refreshing states as they are.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zuche, null);
		x.view().inject(this, view);
		init();
		return view;
	}

	private void init() {

		_context = getActivity();
		list = new ArrayList<>();
		// The fetch starts before mAdapter is created, so the success callback depends on init
		// having finished by the time a response arrives.
		getList();
		mSwipeLayout.setOnRefreshListener(this);

		// The adapter holds the same list object that getList appends to, so notifyDataSetChanged
		// alone shows new rows.
		mAdapter = new UnPayAdapter(_context, 0, list);
		mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// page already points at the next page after a successful load
				getList();
			}
		});

		mListView.setAdapter(mAdapter);
	}

	// 获取待办
	private void getList() {
		Map<String, String> map = new HashMap<>();
		map.put("page", page + "");
		GsonRequest<UnPayListModel> requesthead = new GsonRequest<>(_context,
				Request.Method.POST, Consts.domain + Consts.URL_unpay, map,
				UnPayListModel.class, new Response.Listener<UnPayListModel>() {
					@Override
					public void onResponse(UnPayListModel response) {
						if (response.code == 0) {
							page++;

							list.addAll(response.data);
							mAdapter.notifyDataSetChanged();
							// The placeholder shows only while the whole list is empty.
							if (list.size() > 0) {
								ll_jingpin.setVisibility(View.GONE);
							} else {
								ll_jingpin.setVisibility(View.VISIBLE);
							}
						} else {
							// A failure code shows the placeholder only on the first page; on
							// later pages the rows already loaded stay visible.
							if (response.code != 0 && page == 1) {
								ll_jingpin.setVisibility(View.VISIBLE);
							}
						}

						if (!firstLoad) {
							if (mSwipeLayout != null && mSwipeLayout.isShown()) {
								mSwipeLayout.setLoading(false);
							}
							if (mSwipeLayout != null
									&& mSwipeLayout.isRefreshing()) {
								mSwipeLayout.setRefreshing(false);
							}
						}
						firstLoad = false;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (mSwipeLayout != null && mSwipeLayout.isShown()) {
							mSwipeLayout.setLoading(false);
						}
						if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
							mSwipeLayout.setRefreshing(false);
						}
						// Errors always stop both spinners, even on the first request, and leave
						// page unchanged so the same page is asked for again.
						firstLoad = false;
					}
				});
		requesthead.start();

	}

	@Override
	public void onRefresh() {
		// Clearing before the page-1 fetch keeps the fresh page 1 from being appended after the
		// old rows.
		list.clear();
		mAdapter.notifyDataSetChanged();
		page = 1;
		getList();
	}
}
