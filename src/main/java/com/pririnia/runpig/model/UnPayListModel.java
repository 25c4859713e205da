/*
 * Response whose data lists unpaid items, each with status, reason, amounts, order number and cost
 * id.
 */
package com.pririnia.runpig.model;

import java.io.Serializable;
import java.util.List;

public class UnPayListModel extends BaseModel {

    /**
     * As a non-static inner class it keeps a reference to its enclosing UnPayListModel, so
     * serializing one also writes that model, which is Serializable through BaseModel.
     */
    public class UnPayInfo implements Serializable{
        public String status;
        public String reason;
        /**
         * Boxed, so null when absent; money below is a separate string amount.
         */
        public Double uppayMoney;
        public String orderno;
        public String create_time;

        public String score;
        public String money;
        public String costId;
        public String desc;
    }

    public List<UnPayInfo> data;

}
