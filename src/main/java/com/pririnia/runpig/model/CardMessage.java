/*
 * Serializable holder of six string fields with plain getters and setters, and no logic or
 * validation. Every field stays null until a setter or deserialization fills it.
 */
package com.pririnia.runpig.model;

import java.io.Serializable;

public class CardMessage implements Serializable{


	/**
	 * The fields are package-private, so other classes in this package can read and write them
	 * without going through the setters.
	 */
	String payment_name;
	String org_num;
	String org_name;
	String type;
	String user_id;
	String id;


	public String getId() {
		return id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public String getOrg_num() {
		return org_num;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public void setOrg_num(String org_num) {
		this.org_num = org_num;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
