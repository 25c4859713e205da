package com.pririnia.runpig.model;

/**
 * An order to pay through Alipay as the older API gives it (/account/test_alipay,
 * /account/pay_dealing with pay_type 1): title, order number, amount, status and the signed order
 * text the Alipay SDK takes.
 */
public class AlipayObject extends BaseModel {
    String subject;
    String dealing_id;
    String pay_amount;
    String status;
    String order_info;

    public String getSubject() {
        return subject;
    }

    public String getDealing_id() {
        return dealing_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_info() {
        return order_info;
    }
}
