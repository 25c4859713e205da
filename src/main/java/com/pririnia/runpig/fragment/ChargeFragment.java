/*
 * Placeholder tab for charging that shows the shared pull-to-refresh list layout with only its
 * empty text set, telling the user the feature is still being developed. Refresh and load-more
 * make no request; each just queues a message to its own handler 1500 ms later, passing the
 * refresh layout. Row clicks do nothing.
 */
package com.pririnia.runpig.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;

public class ChargeFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    private Context context;
    private View view;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // No data is loaded; the delayed message is the only work done on refresh.
        ChargeRefreshHandler handler = new ChargeRefreshHandler(this, pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ChargeLoadMoreHandler handler = new ChargeLoadMoreHandler(this, pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    //创建fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建view
        view = inflater.inflate(R.layout.fragment_pullable_listview, container, false);
        //获取context
        context = getActivity();
        TextView empty = (TextView) view.findViewById(R.id.empty);
        // The view has no adapter, so this empty-state text is all the user sees.
        empty.setText("功能正在开发，敬请期待！");
        //返回view
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
