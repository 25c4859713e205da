/*
 * Describes one entry of a charge order list as seven string fields with plain getters and
 * setters. No value is parsed or checked here, so status, money and times stay in whatever text
 * form they were set with, and each is null until set.
 */
package com.pririnia.runpig.model;

public class Result_ChargeOrderList extends BaseModel {
    String dealing_id;
    String identify;
    String status;
    String area_name;
    /**
     * Kept as text, so a caller must parse sum_money before doing any arithmetic with it.
     */
    String sum_money;
    String start_time;
    String end_time;

    public String getArea_name() {
        return area_name;
    }

    public String getDealing_id() {
        return dealing_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIdentify() {
        return identify;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setDealing_id(String dealing_id) {
        this.dealing_id = dealing_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }
}
