/*
 * Holds one location record, either a city area or a store, as a plain bean of string fields with
 * matching getters and setters and no logic between them. Every field starts as null and each
 * setter stores its argument as given, so empty or missing values pass through unchanged.
 */
package com.pririnia.runpig.model;

/**
 * 城市地址和门店信息
 */
public class CityOrShop extends BaseModel {

	/**
	 * Fields have package access, so other classes in this package can read or write them directly
	 * without going through the setters.
	 */
	String address; // 地址
	String area_id; // 区域ID
	String area_name; // 区域名称
	String car_number;
	String city_id; // 城市ID
	String city_name; // 城市名称
	String company_name; // 门店名称
	String gate_num; // 门牌号
	String important_building;
	/**
	 * Latitude and longitude are kept as text, so any code that plots or compares positions must
	 * parse them itself and handle null or non-numeric values.
	 */
	String latitude; // 纬度
	String longitude; // 经度
	String pic_url; // 图片路径
	String street; // 街道名称

	public String getAddress() {
		return address;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getCar_number() {
		return car_number;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getGate_num() {
		return gate_num;
	}

	public String getImportant_building() {
		return important_building;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getStreet() {
		return street;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setGate_num(String gate_num) {
		this.gate_num = gate_num;
	}

	public void setImportant_building(String important_building) {
		this.important_building = important_building;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setStreet(String street) {
		this.street = street;
	}

}
