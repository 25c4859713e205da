/*
 * Response whose data holds a single ChargeOrderModel rather than a list.
 */
package com.pririnia.runpig.model;

/**
 * 直流开始充电
 */
public class ChargeModel extends BaseModel {
    public ChargeOrderModel data;
}
