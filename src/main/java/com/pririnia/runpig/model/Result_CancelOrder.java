/*
 * Carries the result of cancelling an order as three plain strings (order id, amount deducted and
 * car number), each null until its setter runs.
 */
package com.pririnia.runpig.model;

public class Result_CancelOrder extends BaseModel {
    String dealing_id;
    String deduct_expenses;
    String car_no;

    public String getCar_no() {
        return car_no;
    }

    public String getDealing_id() {
        return dealing_id;
    }

    public String getDeduct_expenses() {
        return deduct_expenses;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setDealing_id(String dealing_id) {
        this.dealing_id = dealing_id;
    }

    public void setDeduct_expenses(String deduct_expenses) {
        this.deduct_expenses = deduct_expenses;
    }
}
