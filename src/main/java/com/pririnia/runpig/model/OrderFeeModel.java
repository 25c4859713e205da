/*
 * Response whose data breaks an order's charges into named parts, every amount kept as a string,
 * so callers must parse before summing.
 */
package com.pririnia.runpig.model;

public class OrderFeeModel extends BaseModel {

    public class OrderFeeInfo{
        public String rent_money;   //租金
        public String sxf;          //手续费
        public String ydhcf;        //异地还车费
        public String bjmpx;        //保险费
        public String jbbxf;        //基本保险费

        public String hhx;          //耗损险

        public String cash;     //支付现金
        public String rules_money; //违章费用
    }

    public OrderFeeInfo data;

}
