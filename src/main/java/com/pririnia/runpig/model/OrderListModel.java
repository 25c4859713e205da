/*
 * Response whose data is a list of OrderModel entries.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class OrderListModel    extends BaseModel {


    public List<OrderModel> data;

}
