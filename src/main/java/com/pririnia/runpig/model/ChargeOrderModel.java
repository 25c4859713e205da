/*
 * Charging-order record shared by ChargeModel and ChargeOrderListResult; every field is a string
 * except feeTotal.
 */
package com.pririnia.runpig.model;

/**
 * 充电订单信息
 */
public class ChargeOrderModel{
    public String id;
    public String stubGroupId;
    public String stubId;
    public String timeCharge;
    public String status;
    public String timeStart;
    public String userId;
    public String timeEnd;
    public String city;
    public String power;
    public String endInfo;
    public String chargeType;
    public String beta1;
    public String score;
    public String payStatus;
    public String current;
    public String outOrderId;
    public String voltage;
    public String soc;
    public String stubGroupName;
    public String serviceFeePrePower;
    public String electricFeePrePower;
    public String feeService;
    public String feeElectric;
    /**
     * Boxed, so it is null when absent rather than 0; unboxing it then throws
     * NullPointerException.
     */
    public Double feeTotal;

}
