/*
 * Response whose data returns the saved order's number and transaction id.
 */
package com.pririnia.runpig.model;

public class SaveOrderModle  extends BaseModel {
    public class SaveOrderInfo{
        public String orderno;
        public String transaction_id;
    }
    public SaveOrderInfo data;

}
