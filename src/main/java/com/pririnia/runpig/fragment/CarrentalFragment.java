/*
 * Shows the user's rental car subscriptions in a pull-to-refresh list. onCreateView wires the
 * adapter, list and refresh layout, resets cars and sends a form request to the
 * rent1/query_subscribe endpoint through RentalQueryTask, which is handed this fragment to deliver
 * the reply. A pull repeats the request and queues a handler message 1.5 seconds later with the
 * refresh layout. An image-loaded receiver lives from onCreateView to onDestroyView and redraws
 * the list when a thumbnail of a car in cars arrives. Tapping a row stores that car in the static
 * selectedCar before opening the detail activity.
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
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.RentalCarAdapter;
import com.pririnia.runpig.activity.CarrentalMessageActivity;
import com.pririnia.runpig.customview.refreshView.OnRefreshListener;
import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;
import com.pririnia.runpig.customview.refreshView.PullableListView;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadedReceiver;

import java.util.ArrayList;
import java.util.List;

public class CarrentalFragment extends Fragment implements
        AdapterView.OnItemClickListener, OnRefreshListener, ImageLoadCallback {
    List<Result_GetOrderCarList> cars;
    PullableListView listView;
    TextView emptyText;
    RentalCarAdapter adapter;
    ImageLoadedReceiver imageReceiver;
    PullToRefreshLayout refreshLayout;
    private Context context;

    /**
     * The form body is a BaseModel initialised from context, so this must run only after
     * onCreateView has set context; the reply is handled inside RentalQueryTask, not here.
     */
    void loadCars() {
        String url = Consts.old_domain + "/rent1/query_subscribe";
        BaseModel cq = new BaseModel();
        cq.init(context);
        new RentalQueryTask(this, context).request(url, BaseRequest.FORM,
                cq, false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadCars();
        // The handler gets the layout and fires 1500 ms after the request starts, whether or not
        // the request has answered by then.
        RentalRefreshHandler handler = new RentalRefreshHandler(this,
                pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);

    }

    public void reloadCars() {
        loadCars();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more sends no request; it only queues the delayed handler message with the layout.
        RentalLoadMoreHandler handler = new RentalLoadMoreHandler(this,
                pullToRefreshLayout);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onImageLoaded(String url) {
        // Stops at the first car whose thumb URL equals the loaded one, so the adapter is notified
        // at most once; if no car in cars matches, nothing is redrawn.
        for (Result_GetOrderCarList car : cars) {
            if (url.equals(car.getThumb_url())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Set by onItemClick just before CarrentalMessageActivity starts; being static, it outlives
     * this fragment instance.
     */
    public static Result_GetOrderCarList selectedCar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pullable_listview, container, false);
        context = getActivity();
        emptyText = (TextView) view.findViewById(R.id.empty);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (PullableListView) view.findViewById(R.id.content_view);

        // The adapter is obtained through RentalCarAdapter.getInstance rather than built here.
        adapter = RentalCarAdapter.getInstance(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // cars starts empty on every new view, so onImageLoaded never walks a null list.
        cars = new ArrayList<Result_GetOrderCarList>();
        loadCars();
        // Each registration here is paired with the unregister call in onDestroyView.
        imageReceiver = ImageLoadedReceiver.register(context);
        imageReceiver.setListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageReceiver.unregister();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItem can yield null, so the activity is opened only for a real item.
        selectedCar = (Result_GetOrderCarList) adapter.getItem(position);
        if (selectedCar != null) {
            Intent intent = new Intent(context, CarrentalMessageActivity.class);
            startActivity(intent);
        }
    }
}
