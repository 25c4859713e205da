/*
 * Shows one booked order taken from OrderingActivity.selectedOrder and lets the user pay for it or
 * cancel it through form requests to the server. initLayout reads the order once, formats its
 * fields and picks the buttons by status: "0" shows pay and cancel, and any other value shows only
 * support. selectedOrder must be set before this screen starts.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.Request_CancelOrder;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Detail of the order picked in OrderingActivity (selectedOrder) with pay, cancel and support
 * buttons.
 */
public class OrderingMessageActivity extends BaseActivity {

	Button payButton, cancelButton, supportButton;
	private TextView orderStatusView;
	private TextView orderAmountView;
	private TextView orderAddressView;
	private TextView orderTimeView;
	private TextView orderNumberView;
	String status;
	Result_GetOrderCarList order;
	
	@Override
	public void handleIntent(Intent arg) {
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_ordering_message, "订单详情",  true, false, 0, null));
		payButton = (Button) findViewById(R.id.btn_pay);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		supportButton = (Button) findViewById(R.id.btn_support);
		orderNumberView = (TextView) findViewById(R.id.ordering_number);
		orderTimeView = (TextView) findViewById(R.id.ordering_time);
		orderAddressView = (TextView) findViewById(R.id.ordering_address);
		orderAmountView = (TextView) findViewById(R.id.ordering_amount);
		orderStatusView = (TextView) findViewById(R.id.ordering_status);
		// The order is read only here, so a later change to selectedOrder does not update this
		// screen.
		order = OrderingActivity.selectedOrder;
		status = order.getStatus();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		orderNumberView.setText("订单号：" + order.getDealing_id());
		// Server times are in seconds and Date takes milliseconds, so "90" becomes 90,000 ms.
		orderTimeView.setText(format.format(new Date(Long.parseLong(order.getStart_time()) * 1000)) + " 至 "
				+ format.format(new Date(Long.parseLong(order.getEnd_time()) * 1000)));
		orderAddressView.setText(order.getArea_name() + " " + order.getRent_addr());
		orderAmountView.setText("\u00A5" + order.getActual_charge());
		orderStatusView.setText("0".equals(status) ? "未付款" : "正在预约");
		payButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		supportButton.setOnClickListener(this);
		// Only visibility is raised here; buttons not made visible keep the visibility set in the
		// layout.
		if ("0".equals(status)) {
			payButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			supportButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAfterResume() {
	}

	@Override
	public void onBeforePause() {
	}

	@Override
	public void onBeforeDestroy() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_pay:
				payOrder();
				break;
			case R.id.btn_cancel:
				cancelOrder();
				// The screen closes right after the cancel request is sent, without waiting for
				// its reply.
				finish();
				break;
			case R.id.btn_support:
				ToastUtil.show(this, "功能正在开发，敬请期待！");
				break;
			default:
				break;
		}

	}

	void payOrder() {
		PaymentsObject pay = new PaymentsObject();
		pay.init(this);
		pay.setDealing_id(order.getDealing_id());
		// The order's full actual charge is sent as the payment amount.
		pay.setPay_amount(order.getActual_charge());
		pay.setPay_type("1");
		pay.setDealing_type("9");
		new PayOrderRequest(this, this).request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM, pay, false);
	}
	
	void cancelOrder() {
		Request_CancelOrder request = new Request_CancelOrder();
		request.init(this);
		request.setDealing_id(order.getDealing_id());
		new CancelBookingRequest(this, this).request(Consts.old_domain + "/rent1/cancel_subscribe", BaseRequest.FORM, request, false);
	}

}
