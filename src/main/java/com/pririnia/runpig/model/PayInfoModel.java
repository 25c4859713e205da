/*
 * Response whose data offers one coupon (fee and id) and a score amount, all as strings.
 */
package com.pririnia.runpig.model;

public class PayInfoModel extends BaseModel {

    public class Coupon{
        public String fee;  //现金卷面额
        public String couponId;
    }
    public class PayInfo{
        public Coupon coupon;
        public String score;  //积分抵扣    个
    }
    public PayInfo data;
}
