/*
 * Response whose data is a single OrderModel.
 */
package com.pririnia.runpig.model;

public class OrderDetailModel extends BaseModel {
    public OrderModel data;

}
