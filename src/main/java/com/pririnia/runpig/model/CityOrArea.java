/*
 * Holds a city and an optional area within it, with coordinates kept as decimal strings in three
 * pairs: a generic latitude/longitude pair, a city pair and an area pair. setCityData and
 * setAreaData copy a source's generic pair into this object's city or area pair. The FromSelection
 * variants copy the source's matching city or area pair instead, so which one to call depends on
 * which pair the source filled. getAreaLatLng and getCityLatLng turn a pair into a Baidu map
 * LatLng, and getName picks the most specific name.
 */
package com.pririnia.runpig.model;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

public class CityOrArea extends  BaseModel{

	String area_id;
	String area_name;
	String city_id;
	String city_name;
	/**
	 * Generic pair. getAreaLatLng reads this pair, not latitude_area/longitude_area, so the area
	 * pair never reaches a LatLng here.
	 */
	String longitude;
	String latitude;
	String latitude_city;
	String longitude_city;
	
	String longitude_area;
	String latitude_area;
	String pic_url;
	String address;
	String distanceStr;

	String street;
	String important_building;
	String car_number;
	String company_name;
	String gate_num;
	
	String sortLetters;
	
	public	CityOrArea( ){}
	
	/**
	 * Sets only sortLetters; every other field stays null.
	 */
	public	CityOrArea(String sortLetters){
	 this.sortLetters=sortLetters;
	}
	
	/**
	 * Sets the area id, name, address and generic pair to empty strings, not null. The city fields
	 * and the city and area pairs are kept, so getName then falls back to the city name.
	 */
	public void cleanAreaMsg(){
		area_id="";
		area_name="";
		address="";
		longitude="";
		latitude="";
	}
	

	public String getAddress() {
		return address;
	}

	/**
	 * Returns null unless both generic strings are non-empty. A non-numeric string makes
	 * Double.parseDouble throw NumberFormatException. LatLng takes latitude first.
	 */
	public LatLng getAreaLatLng(){
		if(!TextUtils.isEmpty(getLatitude()) && !TextUtils.isEmpty(getLongitude()))
			return new LatLng(Double.parseDouble(getLatitude()), Double.parseDouble(getLongitude()));
		return null;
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

	/**
	 * Same rule as getAreaLatLng, applied to the city pair.
	 */
	public LatLng getCityLatLng() {
		if(!TextUtils.isEmpty(getLatitude_city()) && !TextUtils.isEmpty(getLongitude_city()))
			return new LatLng(Double.parseDouble(getLatitude_city()), Double.parseDouble(getLongitude_city()));
		return null;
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

	public String getDistanceStr() {
		return distanceStr;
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

	public String getLatitude_area() {
		return latitude_area;
	}

	public String getLatitude_city() {
		return latitude_city;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLongitude_area() {
		return longitude_area;
	}

	public String getLongitude_city() {
		return longitude_city;
	}
	
	/** Area name if set, otherwise city name, otherwise empty. */
	public String getName() {
		// Area is checked last, so it wins. City "A" with area "B" gives "B"; city "A" with an
		// empty area gives "A".
		String str="";
		if(!TextUtils.isEmpty(city_name))
			str=city_name;
		if(!TextUtils.isEmpty(area_name))
			str=area_name;
		return str;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getStreet() {
		return street;
	}
	

	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * For a source whose coordinates sit in its generic pair; they land in this object's area
	 * pair.
	 */
	public void setAreaData(CityOrArea area){
		setArea_id(area.getArea_id());
		setArea_name(area.getArea_name());
		setLatitude_area(area.getLatitude());
		setLongitude_area(area.getLongitude());
	}

	/**
	 * For a source that already holds its coordinates in its own area pair.
	 */
	public void setAreaDataFromSelection(CityOrArea area){
		setArea_id(area.getArea_id());
		setArea_name(area.getArea_name());
		setLatitude_area(area.getLatitude_area());
		setLongitude_area(area.getLongitude_area());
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

	/**
	 * Same as setAreaData but for the city fields. The generic pair of the source goes into this
	 * object's city pair.
	 */
	public void setCityData(CityOrArea area){
		setCity_id(area.getCity_id());
		setCity_name(area.getCity_name());
		setLatitude_city(area.getLatitude());
		setLongitude_city(area.getLongitude());
	}

	/**
	 * Copies the source's city pair as-is, for a source filled by setCityData or an earlier
	 * selection.
	 */
	public void setCityDataFromSelection(CityOrArea area){
		setCity_id(area.getCity_id());
		setCity_name(area.getCity_name());
		setLatitude_city(area.getLatitude_city());
		setLongitude_city(area.getLongitude_city());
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

	public void setDistanceStr(String distanceStr) {
		this.distanceStr = distanceStr;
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

	public void setLatitude_area(String latitude_area) {
		this.latitude_area = latitude_area;
	}

	public void setLatitude_city(String latitude_city) {
		this.latitude_city = latitude_city;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLongitude_area(String longitude_area) {
		this.longitude_area = longitude_area;
	}

	public void setLongitude_city(String longitude_city) {
		this.longitude_city = longitude_city;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
