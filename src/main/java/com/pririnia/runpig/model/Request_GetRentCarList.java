/*
 * Collects the search and booking criteria for a rental car list and checks the required ones
 * before use. Callers fill the fields through setters, then call isComplete with a Context. Only
 * when it returns true is the request ready; otherwise the user has already been shown a toast
 * naming the first missing item.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.tools.ToastUtil;

/**
 * 获取平台的租车列表请求类
 * 
 */
public class Request_GetRentCarList extends BaseModel {

	String area_id; // 租车门店ID
	String car_type; // 车型
	String charge_role;
	String desc; // 描述
	String dest_address; // 目的地
	String dest_latitude; // 目的地纬度
	String dest_longitude; // 目的地经度
	String detail_desc; // 详细描述
	String diff_return; // 异地还车
	String driver_provide; // 是否提供驾驶员
	String end_time; // 结束租车时间
	/**
	 * The price bounds are plain strings that isComplete does not read, so any numeric or ordering
	 * check between them is left to callers.
	 */
	String max_amount; // 最高价格
	String min_amount; // 最低价格
	String model; // 车型名称
	String passenger_no; // 可乘坐人数
	String range; // 排序
	String return_address; // 还车地址
	String return_area_id; // 还车门店ID
	String return_latitude; // 还车地址纬度
	String return_longitude; // 还车地址经度
	String start_time; // 开始租车时间

	public String getArea_id() {
		return area_id;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getCharge_role() {
		return charge_role;
	}

	public String getDesc() {
		return desc;
	}

	public String getDest_address() {
		return dest_address;
	}

	public String getDest_latitude() {
		return dest_latitude;
	}

	public String getDest_longitude() {
		return dest_longitude;
	}

	public String getDetail_desc() {
		return detail_desc;
	}

	public String getDiff_return() {
		return diff_return;
	}

	public String getDriver_provide() {
		return driver_provide;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getMax_amount() {
		return max_amount;
	}

	public String getMin_amount() {
		return min_amount;
	}

	public String getModel() {
		return model;
	}

	public String getPassenger_no() {
		return passenger_no;
	}

	public String getRange() {
		return range;
	}

	public String getReturn_address() {
		return return_address;
	}

	public String getReturn_area_id() {
		return return_area_id;
	}

	public String getReturn_latitude() {
		return return_latitude;
	}

	public String getReturn_longitude() {
		return return_longitude;
	}

	public String getStart_time() {
		return start_time;
	}

	/**
	 * Checks six required fields in a fixed order: car_type, area_id, return_area_id,
	 * return_address, start_time, end_time. TextUtils.isEmpty treats null and "" alike. The first
	 * empty field produces one toast and a false result, and later fields are not examined. For
	 * example, with car_type set but area_id null, only the pickup-store prompt appears, even if
	 * both times are also missing. Fields such as dest_address, the prices and the coordinates are
	 * not required here.
	 */
	public boolean isComplete(Context context) {
		if (TextUtils.isEmpty(car_type)) {
			ToastUtil.show(context, "请选择租用车型！");
		} else if (TextUtils.isEmpty(area_id)) {
			ToastUtil.show(context, "请选择租车门店！");
		} else if (TextUtils.isEmpty(return_area_id)) {
			ToastUtil.show(context, "请选择还车门店！");
		} else if (TextUtils.isEmpty(return_address)) {
			// The destination prompt is tied to return_address, which setAddress also fills. A
			// caller that sets the destination only through setDest_address will still stop here.
			ToastUtil.show(context, "请填写您的目的地！");
		} else if (TextUtils.isEmpty(start_time)) {
			ToastUtil.show(context, "请选择开始租车时间！");
		} else if (TextUtils.isEmpty(end_time)) {
			ToastUtil.show(context, "请选择结束租车时间！");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Writes one value into both dest_address and return_address, since there is no separate
	 * address field. Call order matters: a later setDest_address or setReturn_address makes the
	 * two differ, while calling this after them overwrites both.
	 */
	public void setAddress(String address) {
		this.dest_address = address;
		this.return_address = address;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setCharge_role(String charge_role) {
		this.charge_role = charge_role;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDest_address(String dest_address) {
		this.dest_address = dest_address;
	}

	public void setDest_latitude(String dest_latitude) {
		this.dest_latitude = dest_latitude;
	}

	public void setDest_longitude(String dest_longitude) {
		this.dest_longitude = dest_longitude;
	}

	public void setDetail_desc(String detail_desc) {
		this.detail_desc = detail_desc;
	}

	public void setDiff_return(String diff_return) {
		this.diff_return = diff_return;
	}

	public void setDriver_provide(String driver_provide) {
		this.driver_provide = driver_provide;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setMax_amount(String max_amount) {
		this.max_amount = max_amount;
	}

	public void setMin_amount(String min_amount) {
		this.min_amount = min_amount;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPassenger_no(String passenger_no) {
		this.passenger_no = passenger_no;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setReturn_address(String return_address) {
		this.return_address = return_address;
	}

	public void setReturn_area_id(String return_area_id) {
		this.return_area_id = return_area_id;
	}

	public void setReturn_latitude(String return_latitude) {
		this.return_latitude = return_latitude;
	}

	public void setReturn_longitude(String return_longitude) {
		this.return_longitude = return_longitude;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
}
