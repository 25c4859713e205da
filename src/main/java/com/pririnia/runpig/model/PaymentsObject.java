/*
 * Holds one payment record as eight string fields with plain getters and setters and no logic,
 * extending BaseModel like the other models here.
 */
package com.pririnia.runpig.model;

public class PaymentsObject extends BaseModel{

	String dealing_id;
	String time;
	String dealing_type;
	/**
	 * pay_amount and time are kept exactly as set. Nothing here parses or checks them, so callers
	 * must convert them before doing arithmetic or comparisons.
	 */
	String pay_amount;
	String money_status;
	String pay_type;
	String mphone;
	String subject;

	public String getDealing_id() {
		return dealing_id;
	}

	public String getDealing_type() {
		return dealing_type;
	}

	public String getMoney_status() {
		return money_status;
	}

	public String getMphone() {
		return mphone;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getSubject() {
		return subject;
	}

	public String getTime() {
		return time;
	}

	public void setDealing_id(String dealing_id) {
		this.dealing_id = dealing_id;
	}

	public void setDealing_type(String dealing_type) {
		this.dealing_type = dealing_type;
	}

	public void setMoney_status(String money_status) {
		this.money_status = money_status;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
