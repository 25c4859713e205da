/*
 * Response whose data is a list of ChargeOrderModel entries, unlike ChargeModel's single one.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class ChargeOrderListResult extends BaseModel {
    public List<ChargeOrderModel> data;

}
