/*
 * Collects the parameters for placing a car order. setData copies the time, place and delivery
 * choices from a Request_OrderMessage. rent_id, is_invoice, invoice_id and is_services are set
 * apart through their own setters. isTermsComplete checks the invoice choice and may clear
 * invoice_id, so it gives the intended result only after the invoice fields are set.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.tools.ToastUtil;

/**
 * 下单参数说明
 */

public class Request_OrderCar extends BaseModel {
    String rent_id;
    String start_time;	//	开始时间
    String end_time;	//	结束时间
    String return_area_id;	//	还车地点id
    String goal_city;//目标城的位置
    String is_car_door;

    String is_take_car;//是否上门取车
    String take_car_addr;	//	上门取车地址
    String is_repay_car;//是否上门还车
    String car_door_addr;	//	送车上门地址
    String is_invoice;//是否开发票
    String invoice_id;
    String is_services;

    public String getCar_door_addr() {
        return car_door_addr;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGoal_city() {
        return goal_city;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getIs_car_door() {
        return is_car_door;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    public String getIs_repay_car() {
        return is_repay_car;
    }

    public String getIs_services() {
        return is_services;
    }

    public String getIs_take_car() {
        return is_take_car;
    }

    public String getRent_id() {
        return rent_id;
    }

    public String getReturn_area_id() {
        return return_area_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTake_car_addr() {
        return take_car_addr;
    }

    public void setCar_door_addr(String car_door_addr) {
        this.car_door_addr = car_door_addr;
    }

    /**
     * Overwrites only the nine fields it copies, so rent_id and the invoice and service fields
     * keep any value set before or after. goal_city takes the destination address, car_door_addr
     * the home delivery address and take_car_addr the pick-up address.
     */
    public void setData(Request_OrderMessage order){
        setReturn_area_id(order.getReturn_area_id());
        setStart_time(order.getStart_time());
        setEnd_time(order.getEnd_time());
        setGoal_city(order.getDest_address());

        // The three flags arrive as strings straight from the message's is methods and are stored
        // unchanged.
        setIs_car_door(order.isCarDoor());
        setIs_take_car(order.isTakeCar());
        setIs_repay_car(order.isRepayCar());

        setCar_door_addr(order.getHomeDelivery_address());
        setTake_car_addr(order.getGoTakeCar_address());
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGoal_city(String goal_city) {
        this.goal_city = goal_city;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public void setIs_car_door(String is_car_door) {
        this.is_car_door = is_car_door;
    }

    public void setIs_invoice(String is_invoice) {
        this.is_invoice = is_invoice;
    }

    public void setIs_repay_car(String is_repay_car) {
        this.is_repay_car = is_repay_car;
    }

    public void setIs_services(String is_services) {
        this.is_services = is_services;
    }

    public void setIs_take_car(String is_take_car) {
        this.is_take_car = is_take_car;
    }

    public void setRent_id(String rent_id) {
        this.rent_id = rent_id;
    }

    public void setReturn_area_id(String return_area_id) {
        this.return_area_id = return_area_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTake_car_addr(String take_car_addr) {
        this.take_car_addr = take_car_addr;
    }

    /**
     * Both validates and edits. When is_invoice is empty or "0", invoice_id is blanked and the
     * check passes. When is_invoice is "1" and invoice_id is empty, it fails. When is_invoice is
     * "1" with an id, or any other value, it passes with invoice_id untouched. Example: is_invoice
     * "1" with invoice_id "" gives a toast and false, while is_invoice "0" with invoice_id "7"
     * passes and leaves invoice_id as "".
     */
    public boolean isTermsComplete(Context context){
        boolean flag = true;

        if(TextUtils.isEmpty(is_invoice)){
            invoice_id = "";
        }else if("0".equals(is_invoice)){
            invoice_id = "";
        }else if("1".equals(is_invoice)&&TextUtils.isEmpty(invoice_id)){
            flag = false;
        }

        // The toast appears only in the single failing case.
        if(!flag){ToastUtil.show(context,"请选择您的发票配送地址！");}
        return flag;
    }
}
