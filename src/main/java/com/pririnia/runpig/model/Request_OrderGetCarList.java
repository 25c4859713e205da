/*
 * Carries the query parameters for fetching a car list. setData fills city, area, charge_role and
 * the time range from a Request_OrderMessage. partent_id, car_type, page, order_type and
 * price_type are set apart through their own setters.
 */
package com.pririnia.runpig.model;

/**
 * 获取车辆信息，参数
 */

public class Request_OrderGetCarList extends BaseModel {
    String city_id;
    String charge_role;
    String partent_id;
    String area_id;
    String start_time;
    String end_time;
    String car_type;
    /**
     * order_type and price_type start as "0"; every other field, including page, starts null until
     * set.
     */
    String order_type="0";
    String price_type="0";
    /**
     * page is a String, so paging code has to turn its counter into text before calling setPage.
     */
    String page;

    public String getArea_id() {
        return area_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCharge_role() {
        return charge_role;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPage() {
        return page;
    }

    public String getPartent_id() {
        return partent_id;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Overwrites only its five fields, so page, car_type, partent_id, order_type and price_type
     * keep their values. The same object can be refilled from a new order message without
     * resetting them.
     */
    public void setData(Request_OrderMessage order){
        setCharge_role(order.getCharge_role());
        setCity_id(order.getCity_id());
        setArea_id(order.getArea_id());
        setStart_time(order.getStart_time());
        setEnd_time(order.getEnd_time());
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPartent_id(String partent_id) {
        this.partent_id = partent_id;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
