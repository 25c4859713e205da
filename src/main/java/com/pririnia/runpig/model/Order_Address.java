/*
 * Holds one order address record as eight string fields, covering recipient contact, location and
 * invoice title. The fields are exposed through plain getters and setters, with no checks or
 * conversion.
 */
package com.pririnia.runpig.model;

public class Order_Address extends BaseModel{

	/**
	 * All fields are package-private and start null. Values such as zipcode and user_mobile are
	 * kept as raw strings, so no format is enforced here.
	 */
	String id;
	String user_id;
	String user_name;
	String area;
	String address_detail;
	String zipcode;
	String user_mobile;
	String invoice_title;
	
	public String getAddress_detail() {
		return address_detail;
	}
	public String getArea() {
		return area;
	}
	public String getId() {
		return id;
	}
	public String getInvoice_title() {
		return invoice_title;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_mobile() {
		return user_mobile;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
}
