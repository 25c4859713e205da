/*
 * Describes one rentable car in a car list: its specification, price text, pick-up and return
 * places and descriptions, all as strings. Each getter hands back the stored value unchanged and
 * each setter replaces it, with no parsing or checks, so a field is null until set. Latitude and
 * longitude are kept as separate strings beside each address, the same text form
 * Request_OrderMessage uses for its coordinates.
 */
package com.pririnia.runpig.model;

public class Result_OrderCarList extends BaseModel {
    /**
     * rent_id is the only id field in this class, whereas the order result classes carry
     * dealing_id; nothing here links the two.
     */
    String rent_id;
    String car_date;
    String car_riage;
    String pic_url;
    /**
     * rent_addr is kept with its own longitude and latitude strings, and return_addr below follows
     * the same three-field pattern.
     */
    String rent_addr;
    String rent_longitude;
    String rent_latitude;
    String model_name;
    String car_gear;
    String car_displacement;
    String passenger_no;
    String fir_price;
    String area_name;
    String return_addr;
    String return_longitude;
    String return_latitude;
    String car_no;
    String model;
    String thumb_url;
    /**
     * Has no preset value here, unlike Request_OrderMessage, where charge_role starts as "3".
     */
    String charge_role;
    String car_type;
    /**
     * desc and detail_desc are two separate texts, and neither is derived from the other.
     */
    String desc;
    String detail_desc;
    String driver_provide;

    public String getArea_name() {
        return area_name;
    }

    public String getCar_date() {
        return car_date;
    }

    public String getCar_displacement() {
        return car_displacement;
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

    public String getCar_type() {
        return car_type;
    }

    public String getCharge_role() {
        return charge_role;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public String getDriver_provide() {
        return driver_provide;
    }

    public String getFir_price() {
        return fir_price;
    }

    public String getModel() {
        return model;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPassenger_no() {
        return passenger_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getRent_addr() {
        return rent_addr;
    }

    public String getRent_id() {
        return rent_id;
    }

    /**
     * Returns the coordinate text as set; a caller converts it, for instance with
     * Double.parseDouble, and must handle null when it was never set.
     */
    public String getRent_latitude() {
        return rent_latitude;
    }

    public String getRent_longitude() {
        return rent_longitude;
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

    public String getThumb_url() {
        return thumb_url;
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

    public void setCar_gear(String car_gear) {
        this.car_gear = car_gear;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCar_riage(String car_riage) {
        this.car_riage = car_riage;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public void setDriver_provide(String driver_provide) {
        this.driver_provide = driver_provide;
    }

    public void setFir_price(String fir_price) {
        this.fir_price = fir_price;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPassenger_no(String passenger_no) {
        this.passenger_no = passenger_no;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setRent_addr(String rent_addr) {
        this.rent_addr = rent_addr;
    }

    public void setRent_id(String rent_id) {
        this.rent_id = rent_id;
    }

    public void setRent_latitude(String rent_latitude) {
        this.rent_latitude = rent_latitude;
    }

    public void setRent_longitude(String rent_longitude) {
        this.rent_longitude = rent_longitude;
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

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
