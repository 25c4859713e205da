/*
 * Holds one order together with its car's details as string fields with pass-through getters and
 * setters. The fields cover the booked car, the planned and actual rental times, the pick-up and
 * return places, and the fee breakdown. None is parsed, validated or derived from another, so each
 * stays null until its setter runs. Seven fields are declared at the end of the class, after the
 * accessors that use them, which Java allows because declaration order does not affect visibility
 * inside a class. toString joins the fields it names into one line of name='value' pairs.
 */
package com.pririnia.runpig.model;

public class Result_GetOrderCarList extends BaseModel {
    /**
     * Like every field here it is kept as text; getActual_charge returns it unchanged, so any
     * number must be parsed by the caller.
     */
    String actual_charge;
    String dealing_id;
    String status;
    String model_name;
    String car_date;
    /**
     * start_time and end_time are the booked period, separate from actual_start_time and
     * actual_end_time further down; neither pair is compared or checked here.
     */
    String start_time;
    String end_time;
    String thumb_url;//小图
    String pic_url;//大图
    String car_riage;
    String car_gear;
    String car_displacement;
    String passenger_no;
    String fir_price;
    /**
     * rent_addr with area_name and return_addr with return_area pair an address with an area name;
     * unlike Result_OrderCarList, no coordinates are kept for them here.
     */
    String rent_addr;
    String area_name;
    String return_addr;
    String return_area;
    String car_no;
    String model;
    String order_time;

    /**
     * The actual times are set independently of start_time and end_time, so they may be null while
     * the booked times are present.
     */
    String actual_start_time;
    String actual_end_time;
    /**
     * charge, deposit, forfeit and extra_charge, plus extra_forfeit below, are stored exactly as
     * given, with no totals computed from them.
     */
    String charge;
    String deposit;
    String forfeit;
    String extra_charge;

    String extra_forfeit;
    String charge_role;

    public String getCharge_role() {
        return charge_role;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public String getActual_charge() {
        return actual_charge;
    }

    public String getActual_end_time() {
        return actual_end_time;
    }

    public String getActual_start_time() {
        return actual_start_time;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCar_date() {
        return car_date;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public String getCar_door() {
        return car_door;
    }

    public String getCar_gear() {
        return car_gear;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCar_riage() {
        return car_riage;
    }

    public String getCharge() {
        return charge;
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

    public String getExtra_charge() {
        return extra_charge;
    }

    public String getExtra_forfeit() {
        return extra_forfeit;
    }

    public String getFir_price() {
        return fir_price;
    }

    public String getForfeit() {
        return forfeit;
    }

    public String getFranchise_services() {
        return franchise_services;
    }

    public String getModel() {
        return model;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPassenger_no() {
        return passenger_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getPremium_price() {
        return premium_price;
    }

    public String getRent_addr() {
        return rent_addr;
    }

    public String getRepay_car() {
        return repay_car;
    }

    public String getReturn_addr() {
        return return_addr;
    }

    public String getReturn_area() {
        return return_area;
    }

    public String getScratch_risk() {
        return scratch_risk;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTake_car() {
        return take_car;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setActual_charge(String actual_charge) {
        this.actual_charge = actual_charge;
    }

    public void setActual_end_time(String actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActual_start_time(String actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCar_date(String car_date) {
        this.car_date = car_date;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public void setCar_door(String car_door) {
        this.car_door = car_door;
    }

    public void setCar_gear(String car_gear) {
        this.car_gear = car_gear;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCar_riage(String car_riage) {
        this.car_riage = car_riage;
    }

    public void setCharge(String charge) {
        this.charge = charge;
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

    public void setExtra_charge(String extra_charge) {
        this.extra_charge = extra_charge;
    }

    public void setExtra_forfeit(String extra_forfeit) {
        this.extra_forfeit = extra_forfeit;
    }

    public void setFir_price(String fir_price) {
        this.fir_price = fir_price;
    }

    public void setForfeit(String forfeit) {
        this.forfeit = forfeit;
    }

    public void setFranchise_services(String franchise_services) {
        this.franchise_services = franchise_services;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPassenger_no(String passenger_no) {
        this.passenger_no = passenger_no;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public void setPremium_price(String premium_price) {
        this.premium_price = premium_price;
    }

    public void setRent_addr(String rent_addr) {
        this.rent_addr = rent_addr;
    }

    public void setRepay_car(String repay_car) {
        this.repay_car = repay_car;
    }

    public void setReturn_addr(String return_addr) {
        this.return_addr = return_addr;
    }

    public void setReturn_area(String return_area) {
        this.return_area = return_area;
    }

    public void setScratch_risk(String scratch_risk) {
        this.scratch_risk = scratch_risk;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTake_car(String take_car) {
        this.take_car = take_car;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    /**
     * Declared after the methods; the getters and setters above already read and write these seven
     * fields.
     */
    String car_door;
    String franchise_services;
    String poundage;
    String premium_price;
    String repay_car;
    String scratch_risk;
    String take_car;

    @Override
    public String toString() {
        // Built by string concatenation, so an unset field prints as the word null inside the
        // quotes, for example status='null'.
        return "Result_GetOrderCarList{" +
                "actual_charge='" + actual_charge + '\'' +
                ", dealing_id='" + dealing_id + '\'' +
                ", status='" + status + '\'' +
                ", model_name='" + model_name + '\'' +
                ", car_date='" + car_date + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", car_riage='" + car_riage + '\'' +
                ", car_gear='" + car_gear + '\'' +
                ", car_displacement='" + car_displacement + '\'' +
                ", passenger_no='" + passenger_no + '\'' +
                ", fir_price='" + fir_price + '\'' +
                ", rent_addr='" + rent_addr + '\'' +
                ", area_name='" + area_name + '\'' +
                ", return_addr='" + return_addr + '\'' +
                ", return_area='" + return_area + '\'' +
                ", car_no='" + car_no + '\'' +
                ", model='" + model + '\'' +
                ", order_time='" + order_time + '\'' +
                ", actual_start_time='" + actual_start_time + '\'' +
                ", actual_end_time='" + actual_end_time + '\'' +
                ", charge='" + charge + '\'' +
                ", deposit='" + deposit + '\'' +
                ", forfeit='" + forfeit + '\'' +
                ", extra_charge='" + extra_charge + '\'' +
                ", extra_forfeit='" + extra_forfeit + '\'' +
                '}';
    }
}
