/*
 * Carries a single status string used to filter a request for the list of order cars.
 */
package com.pririnia.runpig.model;

/**
 * 获取订单车辆列表请求类
 * 
 */
public class Request_GetOrderCarList extends BaseModel {

	String status; // 状态

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
