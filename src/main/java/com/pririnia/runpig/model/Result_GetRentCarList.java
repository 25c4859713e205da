/*
 * Holds one entry of a rental car list as returned by the platform: the car's identity and
 * description, its price text, and the pickup and return stores with their coordinates. It is a
 * plain bean whose getters return exactly what the setters stored, with no validation or
 * conversion.
 */
package com.pririnia.runpig.model;

/**
 * 获取平台的租车列表返回结果
 * 
 */
public class Result_GetRentCarList extends BaseModel {

	/**
	 * Only the store name is held here; there is no store id field, unlike area_id in the request
	 * class.
	 */
	String area_name; // 租赁门店名称
	String car_no; // 车牌号
	String car_type; // 车型名称
	String charge_role;
	String desc; // 描述
	String detail_desc; // 详细描述
	String driver_provide; // 是否提供驾驶员
	/**
	 * The price is text, so any arithmetic or sorting by price must parse it first; null means the
	 * value was never set.
	 */
	String fir_price;
	String model; // 车型
	String passenger_no; // 可乘坐人数
	String pic_url; // 车辆图片url地址
	/**
	 * Pickup and return addresses are named rent_addr and return_addr, unlike return_address in
	 * the request class, so values copied between the two classes must be mapped by hand.
	 */
	String rent_addr; // 租赁门店地址
	String rent_id; // 租车ID
	/**
	 * Coordinates are strings, as in the request class, so callers that place the stores on a map
	 * must parse them and cope with null or malformed text.
	 */
	String rent_latitude; //  租赁门店纬度
	String rent_longitude; //  租赁门店经度
	String return_addr; // 还车门店地址
	String return_latitude; // 还车门店纬度
	String return_longitude; // 还车门店经度

	public String getArea_name() {
		return area_name;
	}

	public String getCar_no() {
		return car_no;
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

	public String getDetail_desc() {
		return detail_desc;
	}

	public String getDriver_provide() {
		return driver_provide;
	}

	public String getFir_price() {
		return fir_price;
	}

	public String getModel() {
		return model;
	}

	public String getPassenger_no() {
		return passenger_no;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getRent_addr() {
		return rent_addr;
	}

	public String getRent_id() {
		return rent_id;
	}

	public String getRent_latitude() {
		return rent_latitude;
	}

	public String getRent_longitude() {
		return rent_longitude;
	}

	public String getReturn_addr() {
		return return_addr;
	}

	public String getReturn_latitude() {
		return return_latitude;
	}

	public String getReturn_longitude() {
		return return_longitude;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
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

	public void setDetail_desc(String detail_desc) {
		this.detail_desc = detail_desc;
	}

	public void setDriver_provide(String driver_provide) {
		this.driver_provide = driver_provide;
	}

	public void setFir_price(String fir_price) {
		this.fir_price = fir_price;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPassenger_no(String passenger_no) {
		this.passenger_no = passenger_no;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setRent_addr(String rent_addr) {
		this.rent_addr = rent_addr;
	}

	public void setRent_id(String rent_id) {
		this.rent_id = rent_id;
	}

	public void setRent_latitude(String rent_latitude) {
		this.rent_latitude = rent_latitude;
	}

	public void setRent_longitude(String rent_longitude) {
		this.rent_longitude = rent_longitude;
	}

	public void setReturn_addr(String return_addr) {
		this.return_addr = return_addr;
	}

	public void setReturn_latitude(String return_latitude) {
		this.return_latitude = return_latitude;
	}

	public void setReturn_longitude(String return_longitude) {
		this.return_longitude = return_longitude;
	}
}
