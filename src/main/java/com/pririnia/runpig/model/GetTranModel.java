/*
 * Response whose data is one Tran holding order number, transaction id and total as text.
 */
package com.pririnia.runpig.model;

public class GetTranModel extends BaseModel {
    public class Tran{
        public String orderno;
        public String transaction_id;
        public String totalMoney;
    }
    public Tran data;
}
