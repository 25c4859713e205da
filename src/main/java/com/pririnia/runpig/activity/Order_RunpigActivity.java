/*
 * Collects a car rental booking (pickup and return city, store or delivery address, start and end
 * time, charge mode and destination) and opens the car list once validateOrder passes. The choices
 * live in static fields so the picker screens launched from onClick can write into them, and
 * refreshView copies them back into the views on every resume. Times are kept in dateDiff, and
 * updateStartTime always ends by calling updateEndTime, so the end time and duration text follow
 * each start change. initLayout must build orderMessage and dateDiff before initViews, which reads
 * both.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.model.DateDifference;
import com.pririnia.runpig.model.Request_OrderMessage;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;

import java.util.Calendar;

public class Order_RunpigActivity extends BaseActivity{
	CheckBox homeDeliveryBox ,returnDeliveryBox;
	TextView takeCarCityView , deliveryTypeView , returnCityView , returnTypeView ,returnAddressView,
				startDateView , startWeekView , endDateView , endWeekView , durationView , destView;
	RadioGroup chargeRoleGroup;
	
	/**
	 * These are static so the city, area and place picker screens opened from here fill the same
	 * order. initLayout recreates them on each start, and onBeforeDestroy nulls them.
	 */
	public static Request_OrderMessage orderMessage;	
	/**
	 * onClick, chooseTakeCarCity and chooseReturnCity set this just before starting a picker, and
	 * onBeforeDestroy resets it to 0.
	 */
	public static int cityChoiceType=0;			//选择城市类型   0：取车城市    1:取车地址    2:还车城市     3：还车地址
	/**
	 * Replaced with fresh objects in initLayout and nulled in onBeforeDestroy; refreshView may
	 * fill returnCity from takeCarCity when the return side is still empty.
	 */
	public static CityOrArea takeCarCity = new CityOrArea() , returnCity = new CityOrArea();					//取车、还车城市信息
	/**
	 * Mirrors of the two checkboxes, kept in step by the toggle methods and refreshView;
	 * validateOrder and refreshView's copy rules read these flags rather than the boxes.
	 */
	public static boolean homeDeliveryChecked = false, returnDeliveryChecked = false;
	
	DateDifference dateDiff; 
	/**
	 * updateDeliveryMode sets this to 4 for home delivery and back to 1 for store pickup, and
	 * getDefaultStartTime adds it to the current time.
	 */
	int hourOffset = 1; // 默认取车时间比当前时间晚几小时
	
	@Override
	public void handleIntent(Intent arg) {
		
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_ordermine, "预约租车", true, true, R.drawable.btn_message_selector, null));
		
		// Built before initViews because initViews sets the charge role on it and updateStartTime
		// then reads that role.
		orderMessage = new Request_OrderMessage();
		orderMessage.init(this);
		
		takeCarCity = new CityOrArea();
		returnCity = new CityOrArea();
		
		dateDiff = new DateDifference(); 
		
		initViews();
		findViewById(R.id.rig_fun).setOnClickListener(new NextStepListener(this));
	}

	@Override
	public void onAfterResume() {
		refreshView();
	}

	@Override
	public void onBeforePause() {
	}

	@Override
	public void onBeforeDestroy() {
		// Resetting the shared statics means the next booking screen does not inherit the last
		// order's cities or choice type.
		orderMessage=null;
		cityChoiceType=0;
		takeCarCity = null;
		returnCity = null;
		// Also empties the city list held by AllCityActivity, the destination picker opened from
		// purpose_address.
		AllCityActivity.cityList.clear();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_order:		//预定车辆
			// validateOrder copies the fields into orderMessage as it checks them, and a failed
			// check has already shown its own toast.
			if(validateOrder())
				startActivity(new Intent(this,Order_CarListActivity.class));
			break;
		case R.id.order_take_layout:		//	切换是否送车上门
			toggleTakeCarMode();
			break;
		case R.id.order_back_layout:		//	切换是否上门取车
			toggleReturnMode();
			break;
		case R.id.order_take_city:		//选择取车城市
			cityChoiceType=0;
			startActivity(new Intent(this,Order_ChoiceCityActivity.class));
			break;
		case R.id.order_take_addr:		//选择取车地址、门店
			chooseTakeCarCity();
			break;
		case R.id.order_back_city:		//选择还车城市
			cityChoiceType=2;
			startActivity(new Intent(this,Order_ChoiceCityActivity.class));
			break;
		case R.id.order_back_addr:		//选择还车地址、门店
			chooseReturnCity();
			break;
		case R.id.order_start_layout:		//选择开始时间
			// The default start passed to the dialog is recomputed from the current time and
			// hourOffset on every tap, alongside the start already chosen.
			new DateTimeDialog(this, true,
					getDefaultStartTime(),
					dateDiff.getStartMillis(), new StartDatePickListener(this)).show();
			break;
		case R.id.order_end_layout:		//选择结束时间
			// The end picker needs a start because its default end is computed one charge unit
			// after it.
			if(dateDiff.getStartMillis()<=0){
				ToastUtil.show(this,"先选择取车时间！");
				return;
			}
			showEndTimePicker();
			break;
		case R.id.purpose_address:		//选择目的地
			startActivity(new Intent(this,AllCityActivity.class));
			break;
		default:
			break;
		}	
	}
	
	void initViews(){
		chargeRoleGroup = (RadioGroup)findViewById(R.id.order_delivery_type);
		chargeRoleGroup.setOnCheckedChangeListener(new RadioChangeListener(this));
		takeCarCityView = (TextView)findViewById(R.id.order_take_city);
		takeCarCityView.setOnClickListener(this);
		deliveryTypeView = (TextView)findViewById(R.id.order_take_type);
		findViewById(R.id.order_take_addr).setOnClickListener(this);
		returnCityView = (TextView)findViewById(R.id.order_back_city);
		returnCityView.setOnClickListener(this);
		returnTypeView = (TextView)findViewById(R.id.order_back_type);
		returnAddressView = (TextView)findViewById(R.id.order_back_addr);
		returnAddressView.setOnClickListener(this);
		startDateView = (TextView)findViewById(R.id.order_start_date);
		startWeekView = (TextView)findViewById(R.id.order_start_week);
		endDateView = (TextView)findViewById(R.id.order_end_date);
		endWeekView = (TextView)findViewById(R.id.order_end_week);
		durationView = (TextView)findViewById(R.id.order_duration);
		findViewById(R.id.order_take_layout).setOnClickListener(this);
		findViewById(R.id.order_back_layout).setOnClickListener(this);
		homeDeliveryBox = (CheckBox)findViewById(R.id.order_take_check);
		returnDeliveryBox = (CheckBox)findViewById(R.id.order_back_check);
		destView = (TextView)findViewById(R.id.purpose_address);
		destView.setOnClickListener(this);
		//初始的计费模式为天
		orderMessage.setCharge_role("3");
		findViewById(R.id.order_start_layout).setOnClickListener(this);
		findViewById(R.id.order_end_layout).setOnClickListener(this);
		findViewById(R.id.btn_confirm_order).setOnClickListener(this);
		
		/**
		 * 初始化开始时间
		 */
		updateStartTime(0);
	}

	// 更新取车时间相关信息
	void updateStartTime(long selectedTime) {
		// Zero or less means no pick was made, so the computed default start is used.
		if (selectedTime > 0) {
			dateDiff.setStartDate(selectedTime);
		} else {
			dateDiff.setStartDate(getDefaultStartTime().getTimeInMillis());
		}
		startDateView.setText(dateDiff.getStart_MonthDay());
		startWeekView.setText(dateDiff.getStart_WeekTime());

		// 取车时间改变，判断是否需要重置还车时间
		boolean isResetEndTime = dateDiff.isReset(orderMessage.getCharge_role());
		updateEndTime(isResetEndTime);
	}
	
	// 更新还车时间相关信息
	void updateEndTime(boolean isReset) {
		long startMillis = dateDiff.getStartMillis();
		// Nothing is shown until a start exists, since both the default end and the duration
		// derive from it.
		if (startMillis > 0) {
			String chargeRole = orderMessage.getCharge_role();
			if (isReset) {
				Calendar endTime = getDefaultEndTime(startMillis);
				dateDiff.setEndDate(endTime.getTimeInMillis());
			}
			// The duration unit follows the charge mode, matching the unit getDefaultEndTime adds:
			// "2" hours, "3" days, "4" months, anything else years.
			durationView.setText("2".equals(chargeRole) ? dateDiff.getDifference_Hour() :
				("3".equals(chargeRole) ? dateDiff.getDifference_Day() :
					("4".equals(chargeRole) ? dateDiff.getDifference_Month() :
						dateDiff.getDifference_Year())));
			endDateView.setText(dateDiff.getEnd_MonthDay());
			endWeekView.setText(dateDiff.getEnd_WeekTime());
		}
	}

	// 更新取车信息
	void updateDeliveryMode(boolean isDelivery, boolean isReset) { // 是否送车上门
		if (isDelivery) {
			if(takeCarCity!=null){
				// A home delivery uses an address, so the store chosen for the pickup city is
				// dropped while the city itself stays.
				takeCarCity.cleanAreaMsg();
			}
			deliveryTypeView.setText("送车地址");
			((TextView)findViewById(R.id.order_take_addr)).setHint("选择地址");
			if(!TextUtils.isEmpty(orderMessage.getHomeDelivery_address_Show())){
				((TextView)findViewById(R.id.order_take_addr)).setText(orderMessage.getHomeDelivery_address_Show());
			}
			hourOffset = 4;	// 对送车上门，时延加大到4小时
			// With isReset the start is recomputed from the new offset, e.g. at 10:05 switching to
			// delivery moves the default from about 11:05 to about 14:05 before minute rounding.
			if (isReset) updateStartTime(0);	// 时间可能不合适了，重设时间
		} else {
			// Switching back to store pickup drops the delivery address so it is not kept
			// alongside a store.
			orderMessage.cleanHomeDeliveryMsg();
			deliveryTypeView.setText("取车门店");
			((TextView)findViewById(R.id.order_take_addr)).setHint("选择门店");
			if(!TextUtils.isEmpty(takeCarCity.getArea_name())){
				((TextView)findViewById(R.id.order_take_addr)).setText(takeCarCity.getArea_name());
			}
			hourOffset = 1;
			if (isReset) updateStartTime(0);
		}
	}
	
	/**
	 * The default pickup is now plus hourOffset hours, with minutes rounded up to the next picker
	 * option. Today's times before 8:00 become 8:00, and times after 20:00 or on another day
	 * become 8:00. Example: at 06:10 with offset 1, 07:10 becomes today 08:00.
	 */
	Calendar getDefaultStartTime() {
		Calendar defaultTime = Calendar.getInstance();
		defaultTime.add(Calendar.HOUR_OF_DAY, hourOffset);
		// hour and minute are read before the rounding below, so the 8:00 and 20:00 checks use the
		// unrounded time.
		int hour = defaultTime.get(Calendar.HOUR_OF_DAY);
		int minute = defaultTime.get(Calendar.MINUTE);
		// Minutes up to the last picker option snap to the first option, in array order, that is
		// not below them; later minutes roll over to the next full hour.
		if (minute <= Integer.parseInt(DateTimeDialog.minuteOptions[DateTimeDialog.minuteOptions.length - 1])) {
			for (String mt : DateTimeDialog.minuteOptions) {
				int min = Integer.parseInt(mt);
				if (minute <= min) {
					defaultTime.set(Calendar.MINUTE, min);
					break;
				}
			}
		} else {
			defaultTime.add(Calendar.HOUR_OF_DAY, 1);
			defaultTime.set(Calendar.MINUTE, 0);
		}
		Calendar now = Calendar.getInstance();
		// Day, month and year are all compared so the same day number in another month is not
		// taken as today; an offset that crosses midnight lands in the else branch.
		boolean isToday = (defaultTime.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))
				&& (defaultTime.get(Calendar.MONTH) == now.get(Calendar.MONTH))
				&& (defaultTime.get(Calendar.YEAR) == now.get(Calendar.YEAR));
		if (isToday) {
			if (hour < 8) {
				defaultTime.set(Calendar.HOUR_OF_DAY, 8);
				defaultTime.set(Calendar.MINUTE, 0);
			} else if (hour > 20 || (hour == 20 && minute > 0)) {
				// 超过20：00就转明天8：00
				defaultTime.add(Calendar.DAY_OF_MONTH, 1);
				defaultTime.set(Calendar.HOUR_OF_DAY, 8);
				defaultTime.set(Calendar.MINUTE, 0);
			} else if (hour == 19 && minute > Integer.parseInt(DateTimeDialog.minuteOptions[DateTimeDialog.minuteOptions.length - 1])) {
				// A 19:xx time past the last minute option has already rolled to 20:00 above; this
				// pins it there.
				defaultTime.set(Calendar.HOUR_OF_DAY, 20);
				defaultTime.set(Calendar.MINUTE, 0);
			}
		} else {
			// 选择的日期与当前不同，即为明天
			defaultTime.set(Calendar.HOUR_OF_DAY, 8);
			defaultTime.set(Calendar.MINUTE, 0);
		}
		return defaultTime;
	}
	
	/**
	 * Adds one unit of the charge mode to startMillis: a day-mode ("3") start at 10:00 gives 10:00
	 * next day, and an hour-mode ("2") start at 20:00 gives 21:00, which the check below turns
	 * into 08:00 next day.
	 */
	Calendar getDefaultEndTime(long startMillis) {
		String chargeRole = orderMessage.getCharge_role();
		int field;
		if ("2".equals(chargeRole)) { // 计时模式
			field = Calendar.HOUR_OF_DAY;
		}else if ("3".equals(chargeRole)) { // 计天模式
			field = Calendar.DAY_OF_MONTH;
		} else if ("4".equals(chargeRole)) { // 包月模式
			field = Calendar.MONTH;
		} else {	// 包年模式
			field = Calendar.YEAR;
		}
		Calendar newEndTime = Calendar.getInstance();
		newEndTime.setTimeInMillis(startMillis);
		newEndTime.add(field, 1);
		// 分钟向上取整到可选的分钟值
		int minute = newEndTime.get(Calendar.MINUTE);
		if (minute <= Integer.parseInt(DateTimeDialog.minuteOptions[DateTimeDialog.minuteOptions.length - 1])) {
			for (String mt : DateTimeDialog.minuteOptions) {
				int min = Integer.parseInt(mt);
				if (minute <= min) {
					newEndTime.set(Calendar.MINUTE, min);
					break;
				}
			}
		} else {
			newEndTime.add(Calendar.HOUR_OF_DAY, 1);
			newEndTime.set(Calendar.MINUTE, 0);
		}

		int hour = newEndTime.get(Calendar.HOUR_OF_DAY);
		// Only hours from 21 on are moved, so an end at 20:30 stays, and unlike
		// getDefaultStartTime there is no lower 8:00 bound.
		if (hour > 20) {
			newEndTime.add(Calendar.DAY_OF_MONTH, 1);
			newEndTime.set(Calendar.HOUR_OF_DAY, 8);
			newEndTime.set(Calendar.MINUTE, 0);
		}

		return newEndTime;
	}
	
	//更新还车信息
	void updateReturnMode(boolean isDelivery, boolean isReset){
		if(isDelivery){
			if(returnCity!=null){
				// Collecting the car from an address drops the chosen return store but keeps the
				// return city.
				returnCity.cleanAreaMsg();
			}
			returnTypeView.setText("取车地址");
			returnAddressView.setHint("选择地址");
			if(!TextUtils.isEmpty(orderMessage.getGoTakeCar_address_Show())){
				returnAddressView.setText(orderMessage.getGoTakeCar_address_Show());
			}
		} else {
			// Switching back to a return store drops the collection address.
			orderMessage.cleanGoTakeCarMsg();
			returnTypeView.setText("还车门店");
			returnAddressView.setHint("选择门店");
			if(!TextUtils.isEmpty(returnCity.getArea_name())){
				returnAddressView.setText(returnCity.getArea_name());
			}
		}
	}

	//刷新界面
	void refreshView(){
		//设置计费方式
		String chargeRole = orderMessage.getCharge_role();
		// Any other role checks the year button.
		chargeRoleGroup.check("2".equals(chargeRole) ? R.id.order_duration_hour
				: "3".equals(chargeRole) ? R.id.order_duration_day
				: "4".equals(chargeRole) ? R.id.order_duration_month : R.id.order_duration_year);
				
		if(takeCarCity!=null){
			String takeCityName=takeCarCity.getCity_name();
			if(!TextUtils.isEmpty(takeCityName)){
				takeCarCityView.setText(takeCityName);
				// When both legs use the same mode (both delivery or both store) and no return
				// city is set yet, the return city defaults to the pickup city.
				if(((homeDeliveryChecked&&returnDeliveryChecked)||(!homeDeliveryChecked&&!returnDeliveryChecked))&&TextUtils.isEmpty(returnCity.getCity_id())){
					returnCity.setCityDataFromSelection(takeCarCity);
				}
			}
			String takeAreaName;
			
			//设置取车门店或送车地址
			if(homeDeliveryChecked){
				takeAreaName=orderMessage.getHomeDelivery_address_Show();
			}else{
				takeAreaName=takeCarCity.getArea_name();
			}
			if(!TextUtils.isEmpty(takeAreaName)){
				((TextView)findViewById(R.id.order_take_addr)).setText(takeAreaName);
				// The pickup area is copied to the return side under the same-mode rule only when
				// the return city is empty or equals the pickup city and no return area was
				// chosen, so an explicit return choice is not overwritten.
				if(((homeDeliveryChecked&&returnDeliveryChecked)||(!homeDeliveryChecked&&!returnDeliveryChecked))
						&&(TextUtils.isEmpty(returnCity.getCity_id())||returnCity.getCity_id().equals(takeCarCity.getCity_id()))
						&&TextUtils.isEmpty(returnCity.getArea_name())){
					returnCity.setAreaDataFromSelection(takeCarCity);
				}
			}
		}
		if(returnCity!=null){
			String backCityName=returnCity.getCity_name();
			// An empty name becomes "" so a cleared choice also blanks the view instead of leaving
			// old text.
			if(TextUtils.isEmpty(backCityName))
				backCityName="";
			returnCityView.setText(backCityName);			//设置城市
			
			//设置还车地址、或门店
			String backAreaName;
			if(returnDeliveryChecked){
				backAreaName=orderMessage.getGoTakeCar_address_Show();
			}else{
				backAreaName=returnCity.getArea_name();
			}
			if(TextUtils.isEmpty(backAreaName))
				backAreaName="";
			returnAddressView.setText(backAreaName);			
		}
		
		//设置目的地
		String destAddress = orderMessage.getDest_address();
		if(!TextUtils.isEmpty(destAddress)){
			destView.setText(destAddress);
		}
		
		// Checkbox state is read last. A refresh keeps the chosen start time.
		homeDeliveryChecked = homeDeliveryBox.isChecked();
		updateDeliveryMode(homeDeliveryChecked, false);
		returnDeliveryChecked = returnDeliveryBox.isChecked();
		updateReturnMode(returnDeliveryChecked, false);
	}
	
	//选择取车地址或门店
	void chooseTakeCarCity(){
		// The area and place pickers need a pickup city first.
		if(takeCarCity==null||TextUtils.isEmpty(takeCarCity.getCity_id())){
			ToastUtil.show(this, "请选择取车城市");
			return;
		}

		cityChoiceType=1;
		// The checkbox picks the screen: the place picker for a delivery address, the area picker
		// for a store.
		if(homeDeliveryBox.isChecked()){
			startActivity(new Intent(this,Order_ChoicePlaceActivity.class));
		}else{
			startActivity(new Intent(this,Order_ChoiceAreaActivity.class));
		}
	}
	
	//选择还车地址或门店
	void chooseReturnCity(){
		// Same rule as chooseTakeCarCity for the return side, using choice type 3.
		if (returnCity != null && !TextUtils.isEmpty(returnCity.getCity_id())) {
			cityChoiceType = 3;
			if (returnDeliveryBox.isChecked()) {
				startActivity(new Intent(this,
						Order_ChoicePlaceActivity.class));
			} else {
				startActivity(new Intent(this,
						Order_ChoiceAreaActivity.class));
			}
		} else {
			ToastUtil.show(this, "请选择还车城市");
		}
	}
	
	//切换取车模式
	void toggleTakeCarMode(){
		// Reads the box rather than homeDeliveryChecked, so the flag is rebuilt from the visible
		// state before flipping.
		homeDeliveryChecked = !homeDeliveryBox.isChecked();
		homeDeliveryBox.setChecked(homeDeliveryChecked);
		((TextView)findViewById(R.id.order_take_addr)).setText("");
		// The address text was cleared first because it belonged to the old mode; isReset true
		// recomputes the default start for the new hour offset.
		updateDeliveryMode(homeDeliveryChecked, true);
	}
	
	//切换还车模式
	void toggleReturnMode(){
		returnDeliveryChecked = !returnDeliveryBox.isChecked();
		returnDeliveryBox.setChecked(returnDeliveryChecked);
		returnAddressView.setText("");
		updateReturnMode(returnDeliveryChecked, true);
	}
	
	//显示结束时间选择器
	void showEndTimePicker(){
		// The dialog's default end is one charge unit after the current start, while the end
		// already chosen is passed as the current value.
		new DateTimeDialog(this, false,
				getDefaultEndTime(dateDiff.getStartMillis()),
				dateDiff.getEndMillis(), new EndDatePickListener(this)).show();		
	}
	
	//检查输入的订单合法性
	boolean validateOrder(){
		// Times go out as whole seconds in strings, e.g. 90,500 ms becomes "90".
		orderMessage.setStart_time((dateDiff.getStartMillis()/1000)+"");
		orderMessage.setEnd_time((dateDiff.getEndMillis()/1000)+"");
		
		// Checks run in order and stop at the first failure with a toast; fields already set on
		// orderMessage before that failure stay set.
		String cityId=takeCarCity.getCity_id();
		if(TextUtils.isEmpty(cityId)){
			ToastUtil.show(this, "请选择取车城市！");
			return false;
		}
		orderMessage.setCity_id(cityId);
		
		cityId=returnCity.getCity_id();
		if(TextUtils.isEmpty(cityId)){
			ToastUtil.show(this, "请选择还车城市！");
			return false;
		}
		orderMessage.setReturn_city_id(cityId);
		
		String areaId=takeCarCity.getArea_id();
		// A store id is required only for store pickup; with home delivery the area id is not
		// copied.
		if(!homeDeliveryChecked&&TextUtils.isEmpty(areaId)){
			ToastUtil.show(this, "请选择取车门店！");
			return false;
		}else if(!homeDeliveryChecked&&!TextUtils.isEmpty(areaId)){
			orderMessage.setArea_id(areaId);
		}
		
		String address = orderMessage.getHomeDelivery_address();
		if(homeDeliveryChecked&&TextUtils.isEmpty(address)){
			ToastUtil.show(this, "请选择送车地址！");
			return false;				
		}
		// An address without "市" gets the city name in front, adding "市" to the name if missing:
		// city "A" and address "B路" give "A市B路". The result then contains "市", so validating again
		// does not prefix twice.
		if(!TextUtils.isEmpty(address)&&!address.contains("市")){
			String cityName=takeCarCity.getCity_name();
			if(!cityName.contains("市"))
				cityName=cityName+"市";
			if(!TextUtils.isEmpty(address))
				orderMessage.setHomeDelivery_address(cityName+address);
		}
		
		areaId=returnCity.getArea_id();
		// The return side follows the same rules with the return city and collection address.
		if(!returnDeliveryChecked&&TextUtils.isEmpty(areaId)){
			ToastUtil.show(this, "请选择还车门店！");
			return false;
		}else if(!returnDeliveryChecked&&!TextUtils.isEmpty(areaId)){
			orderMessage.setReturn_area_id(areaId);
		}
		
		address = orderMessage.getGoTakeCar_address();
		if(returnDeliveryChecked&&TextUtils.isEmpty(address)){
			ToastUtil.show(this, "请选择取车地址！");
			return false;					
		}
		if(!TextUtils.isEmpty(address)&&!address.contains("市")){
			String cityName=returnCity.getCity_name();
			if(!cityName.contains("市"))
				cityName=cityName+"市";
			if(!TextUtils.isEmpty(address))
				orderMessage.setGoTakeCar_address(cityName+address);
		}
		if(TextUtils.isEmpty(orderMessage.getDest_address())){
			ToastUtil.show(this, "请选择目的地！");
			return false;	
		}
				
		return true;
	}

}
