/*
 * Holds the details of a placed order: its id, money amounts, rental period, reservation time,
 * pick-up and return addresses with their coordinates, car model and number, and charge role.
 * Every value is a string passed straight through its getter and setter. There is no parsing,
 * totalling or checking, so each value stays null until set.
 */
package com.pririnia.runpig.model;

public class Result_OrderCard extends BaseModel {
    String dealing_id;
    /**
     * sum_money, deposit, forfeit, fir_price and rent_amount are separate amounts; sum_money is
     * not computed from the others here.
     */
    String sum_money;
    String start_time;
    /**
     * The rent and return coordinates are stored as strings beside their addresses, the same
     * layout Result_OrderCarList uses, and must be parsed before use as numbers.
     */
    String rent_latitude;
    String rent_longitude;
    String area_name;
    String end_time;
    String rent_addr;
    String return_addr;
    String return_latitude;
    String return_longitude;
    String deposit;
    String model;
    /**
     * reserve_time is held apart from start_time and end_time, and no order or relation among the
     * three is enforced.
     */
    String reserve_time;
    String fir_price;
    String forfeit;
    String rent_amount;
    String car_no;
    /**
     * Has no preset value, unlike the "3" that Request_OrderMessage starts with, so it stays null
     * unless setCharge_role is called.
     */
    String charge_role;

    public String getArea_name() {
        return area_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCharge_role() {
        return charge_role;
    }

    public String getDealing_id() {
        return dealing_id;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFir_price() {
        return fir_price;
    }

    public String getForfeit() {
        return forfeit;
    }

    public String getModel() {
        return model;
    }

    public String getRent_addr() {
        return rent_addr;
    }

    public String getRent_amount() {
        return rent_amount;
    }

    public String getRent_latitude() {
        return rent_latitude;
    }

    public String getRent_longitude() {
        return rent_longitude;
    }

    public String getReserve_time() {
        return reserve_time;
    }

    public String getReturn_addr() {
        return return_addr;
    }

    public String getReturn_latitude() {
        return return_latitude;
    }

    public String getReturn_longitude() {
        return return_longitude;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public void setDealing_id(String dealing_id) {
        this.dealing_id = dealing_id;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFir_price(String fir_price) {
        this.fir_price = fir_price;
    }

    public void setForfeit(String forfeit) {
        this.forfeit = forfeit;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRent_addr(String rent_addr) {
        this.rent_addr = rent_addr;
    }

    public void setRent_amount(String rent_amount) {
        this.rent_amount = rent_amount;
    }

    public void setRent_latitude(String rent_latitude) {
        this.rent_latitude = rent_latitude;
    }

    public void setRent_longitude(String rent_longitude) {
        this.rent_longitude = rent_longitude;
    }

    public void setReserve_time(String reserve_time) {
        this.reserve_time = reserve_time;
    }

    public void setReturn_addr(String return_addr) {
        this.return_addr = return_addr;
    }

    public void setReturn_latitude(String return_latitude) {
        this.return_latitude = return_latitude;
    }

    public void setReturn_longitude(String return_longitude) {
        this.return_longitude = return_longitude;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }
}
