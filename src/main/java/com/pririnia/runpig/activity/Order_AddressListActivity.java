/*
 * Shows the user's delivery addresses in a swipe-menu list, with one status text that stands in
 * for the list while data loads, when there are no addresses, or when loading fails. Every resume
 * calls loadAddresses, which shows the status text, hides the list if it has already been built,
 * and posts a list request. initList then swaps the status text for the list and attaches its
 * adapter, swipe menu and click listeners. deleteAddress posts a delete request that carries only
 * the chosen address id. loadAddresses reads addresses.size(), so it depends on initLayout having
 * created the empty list first.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.Order_Address;
import com.pririnia.runpig.tools.LayoutHelper;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class Order_AddressListActivity extends BaseActivity {

    AddressAdapter addressAdapter;
    List<Order_Address> addresses;
    TextView statusText;
    private SwipeMenuListView addressListView;

    /**
     * Converts density-independent pixels to pixels through the display metrics and truncates the
     * result; for example, 60 dp at density 1.5 gives 90 px.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    void loadAddresses() {
        // Uses the "refreshing" wording when addresses already holds items and the "fetching"
        // wording when it is empty.
        String status = addresses.size() > 0 ? "正在刷新数据，请稍候……" : "正在获取数据，请稍候……";
        statusText.setText(status);
        statusText.setVisibility(View.VISIBLE);
        // The null check covers loads made before initList has looked up the list view.
        if (addressListView != null) {
            addressListView.setVisibility(View.GONE);
        }
        // The list request carries only what init fills in from this activity, with no address id,
        // unlike deleteAddress.
        Order_Address params = new Order_Address();
        params.init(this);
        new AddressListRequest(this, this).
                request(Consts.old_domain + "/rent1/rent_addr_list", 0, params, false);
    }

    @Override
    public void handleIntent(Intent i) {
    }

    @Override
    public void initLayout(Bundle instance) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.order_address_list_activity, "选择配送地址", true, false, 0, null));
        addresses = new ArrayList<>();
        statusText = (TextView) findViewById(R.id.tv_statsus);
        findViewById(R.id.btn_add_address).setOnClickListener(new AddAddressClickListener(this));
    }

    void deleteAddress(Order_Address address) {
        Order_Address params = new Order_Address();
        params.init(this);
        params.setId(address.getId());
        new AddressDeleteRequest(this, this).
                request(Consts.old_domain + "/rent1/rent_addr_del", 0, params, false);
    }

    /**
     * Turns the status text into a tap target that retries the load; showEmpty makes it
     * unclickable again, so the empty message does not retry.
     */
    void showLoadFailed() {
        statusText.setText("数据获取失败，点击进行刷新！");
        statusText.setClickable(true);
        statusText.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onAfterResume() {
        loadAddresses();
    }

    @Override
    public void onBeforePause() {
    }

    @Override
    public void onBeforeDestroy() {
    }

    void showEmpty() {
        statusText.setText("您还没有配送地址，赶紧添加吧！");
        statusText.setClickable(false);
    }

    /**
     * Hides the status text before showing the list, so the two never appear together, and builds
     * a fresh adapter and menu creator on each call.
     */
    void initList() {
        statusText.setVisibility(View.GONE);
        addressListView = (SwipeMenuListView) findViewById(R.id.addressListView);
        addressListView.setVisibility(View.VISIBLE);

        addressAdapter = new AddressAdapter(this);
        addressListView.setAdapter(addressAdapter);

        AddressMenuCreator creator = new AddressMenuCreator(this);
        addressListView.setMenuCreator(creator);
        addressListView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }
}
