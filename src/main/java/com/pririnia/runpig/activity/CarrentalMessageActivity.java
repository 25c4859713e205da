/*
 * Shows the details of the rental order held in CarrentalFragment.selectedCar and acts on it.
 * bindOrder fills the views and picks the status label and button texts from the order status.
 * onClick uses the stored orderStatus to choose an action: a pay dialog, a cancel confirmation, a
 * date dialog to extend the rental, or opening Order_RunpigActivity. payOrder and cancelOrder post
 * form requests built from the same selected order. The car thumbnail either comes straight from
 * the cache or arrives later through onImageLoaded.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import com.pririnia.runpig.fragment.CarrentalFragment;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.Request_CancelOrder;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 租车的订单详情
 *
 */
public class CarrentalMessageActivity extends BaseActivity implements ImageLoadCallback {
	
	TextView statusView, cancelView, payView;
	/**
	 * thumbUrl is matched in onImageLoaded, and orderStatus decides what onClick does, so both
	 * must be set by bindOrder before any click or image event.
	 */
	String thumbUrl, orderStatus;
	
	/**
	 * Assumes the content view is already set, and reads the order's fields without null checks.
	 */
	private void bindOrder(Result_GetOrderCarList order) {
		
		statusView = (TextView)findViewById(R.id.text_carrental_orderStatus);
		cancelView = (TextView)findViewById(R.id.text_carrental_cancel);
		payView = (TextView)findViewById(R.id.text_carrental_confirm);
		cancelView.setOnClickListener(this);
		payView.setOnClickListener(this);
		
		// A cached bitmap is shown at once. Otherwise the image is downloaded at screen width by
		// carpic_height, and onImageLoaded shows it when it arrives.
		thumbUrl = order.getThumb_url();
		// 获取车子的缩略图，若无则从网络获取
		if(!TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(thumbUrl)) {
			Bitmap bitmap = BitmapUtils.getCachedBitmap(this, thumbUrl, false);
			if(BitmapUtils.isInvalid(bitmap)) {
				ImageDownloader.download(this, thumbUrl, screenWidth, getResources().getDimensionPixelOffset(R.dimen.carpic_height), false);
			} else {
				((ImageView)findViewById(R.id.image_img_car)).setImageBitmap(bitmap);
			}
		}
		
		((TextView)findViewById(R.id.text_carrental_carType)).setText(order.getModel_name());
		((TextView)findViewById(R.id.text_carrental_carPrice)).setText("¥" + order.getFir_price());
		// Adds the "款" suffix only when it is missing, so "2015" becomes "2015款" and "2015款" stays
		// as it is.
		String carDate = order.getCar_date();
		if(!carDate.contains("款"))
			carDate = carDate + "款";
		((TextView)findViewById(R.id.text_carrental_carAge)).setText(carDate);
		((TextView)findViewById(R.id.text_carrental_carMileage)).setText(order.getCar_riage() + "车");
		((TextView)findViewById(R.id.text_carrental_carSeats)).setText(order.getPassenger_no() + "个座位");
		((TextView)findViewById(R.id.text_carrental_carVolume)).setText(order.getCar_displacement() + order.getCar_gear() + "挡");
		
		// Falls back to the area name when the rent address is empty; the return address below
		// does the same with the return area.
		String startAddress = TextUtils.isEmpty(order.getRent_addr()) ? order.getArea_name() : order.getRent_addr();
		((TextView)findViewById(R.id.text_carrental_orderAddress)).setText(startAddress);
		String returnAddress = TextUtils.isEmpty(order.getReturn_addr()) ? order.getReturn_area() : order.getReturn_addr();
		((TextView)findViewById(R.id.text_carrental_returnAddress)).setText(returnAddress);
		
		// The start and end times are in seconds, and appending "000" turns them into
		// milliseconds; for example, "1450000000" becomes 1450000000000 ms.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		((TextView)findViewById(R.id.text_carrental_startTime)).setText(format.format(new Date(Long.parseLong(order.getStart_time() +"000"))));
		((TextView)findViewById(R.id.text_carrental_arriveTime)).setText(format.format(new Date(Long.parseLong(order.getEnd_time() +"000"))));
		
		((TextView)findViewById(R.id.text_carrental_orderPrice)).setText("¥" + order.getActual_charge());
		
		// 判断租赁的类型
		String typename = "2".equals(order.getCharge_role()) ? "时" : "3".equals(order.getCharge_role()) ? "日" : "4".equals(order.getCharge_role()) ? "月" : "年";
		// charge_role "2" gives 时, "3" gives 日, "4" gives 月, and any other value, including null,
		// gives 年; so a role of "3" shows "日租价".
		typename = typename + "租价";
		((TextView)findViewById(R.id.text_carrental_value)).setText(typename);
		
		// 计算订单状态
		orderStatus = order.getStatus();
		// Only status "0" keeps the cancel button visible. For every other status it is hidden,
		// and a status outside 1, 3, 6 and 7 keeps the layout's default status text and pay label.
		if("0".equals(orderStatus)) {
			statusView.setText("未付款");
			statusView.setTextColor(getResources().getColor(R.color.main_color));
			cancelView.setText("取消订单");
			payView.setText("立即付款");
		} else {
			if("1".equals(orderStatus)) {
				statusView.setText("正在预约");
				statusView.setTextColor(getResources().getColor(R.color.light_red));
				payView.setText("取消预约");
			} else if("3".equals(orderStatus)) {
				statusView.setText("正在租用");
				statusView.setTextColor(getResources().getColor(R.color.main_color));
				payView.setText("延长租用");
			} else if("6".equals(orderStatus)) {
				statusView.setText("待返押金");
				statusView.setTextColor(getResources().getColor(R.color.light_red));
				payView.setText("再次预约");
			} else if("7".equals(orderStatus)) {
				statusView.setText("交易成功");
				statusView.setTextColor(getResources().getColor(R.color.commit_blue));
				payView.setText("再次预约");
			}
			cancelView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 以订单的结束时间构建时间选择窗口的初始时间
	 * @return
	 */
	Calendar buildEndCalendar() {
		Calendar calendar = Calendar.getInstance();
		// Takes the end time in seconds from the selected order and turns it into milliseconds in
		// the same way bindOrder does.
		long endTime = Long.parseLong(CarrentalFragment.selectedCar.getEnd_time() +"000");
		
		calendar.setTimeInMillis(endTime);
		
		return calendar;
	}
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_carrental_message, "订单详情", true, false, 0, null));
		
		// imageReceiver is not null here, because BaseActivity registers it before it calls
		// initLayout.
		imageReceiver.setListener(this);
		
		bindOrder(CarrentalFragment.selectedCar);
		
	}

	@Override
	public void handleIntent(Intent intent) {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// The confirm button's action depends on the status: "0" pays, "1" asks to cancel with
		// type "1", "3" opens a date dialog that starts at the current end time, and "6" or "7"
		// open a new booking and close this screen.
		case R.id.text_carrental_confirm:
			if("0".equals(orderStatus)) showPayDialog();
			else if("1".equals(orderStatus)) confirmCancel("订单已付款，是否取消？", "1");
			else if("3".equals(orderStatus)) new DateTimeDialog(this, true, buildEndCalendar(), 0L, new DateSelectCallback(this)).show();
			else if("6".equals(orderStatus)) {
				startActivity(new Intent(this, Order_RunpigActivity.class));
				finish();	
			} else if("7".equals(orderStatus)) {
				startActivity(new Intent(this, Order_RunpigActivity.class));
				finish();
			}
			break;
		case R.id.text_carrental_cancel:
			// Can only be reached at status "0", since that is the only case in which bindOrder
			// leaves the cancel button visible.
			confirmCancel("取消订单？", "0");
			break;
		}
	}
	
	/**
	 * 确认取消
	 * @param message
	 */
	void confirmCancel(String message, String type) {
		// The type is given to CancelConfirmListener, which takes over once the user confirms.
		DialogHelper.showConfirmDialog(this, message, "放弃操作", "确认取消", new CancelConfirmListener(this, type));
	}
	
	/**
	 * 未付款则显示付款dialog
	 */
	void showPayDialog() {
		// 显示支付方式的对话框
		DialogHelper.showPayTypeDialog(this, CarrentalFragment.selectedCar.getActual_charge(), new PayConfirmListener(this));
	}
	
	/**
	 * 支付租车款项
	 * 
	 */
	void payOrder(String pay_type) {
		// The request is built from the selected order, so this relies on
		// CarrentalFragment.selectedCar still being set.
		PaymentsObject request = new PaymentsObject();
		request.init(this);
		
		request.setDealing_id(CarrentalFragment.selectedCar.getDealing_id());
		request.setPay_type(pay_type);
		// The deal type "9" and the order's actual charge as the amount are sent with every
		// payment from this screen.
		request.setDealing_type("9");
		request.setPay_amount(CarrentalFragment.selectedCar.getActual_charge());
		
		// The chosen pay_type is also passed to the response handler, alongside being placed in
		// the request.
		new RentalPaymentRequest(this, this, pay_type).request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM, request, false);
	}
	
	void cancelOrder(String reason_id) {
		Request_CancelOrder request = new Request_CancelOrder();
		request.init(this);
		request.setReason_id(reason_id);
		request.setDealing_id(CarrentalFragment.selectedCar.getDealing_id());
		// Posts the reason and the deal id as a form to the cancel path on old_domain.
		new RentalCancelRequest(this, this).request(Consts.old_domain + "/rent1/cancel_subscribe", BaseRequest.FORM, request, false);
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
	public void onImageLoaded(String url) {
		// Image broadcasts for other URLs are ignored. The bitmap is read back from the cache,
		// because the callback only carries the URL.
		if(url.equals(thumbUrl)) {
			Bitmap bitmap = BitmapUtils.getCachedBitmap(this, thumbUrl, false);
			if(!BitmapUtils.isInvalid(bitmap)) {
				((ImageView)findViewById(R.id.image_img_car)).setImageBitmap(bitmap);
			}
		}
	}
}
