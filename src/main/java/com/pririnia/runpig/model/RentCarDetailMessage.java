/*
 * Holds the details of one rental car as plain text. Dates, prices, fees, counts and yes/no flags
 * are all Strings, and every field starts null. The class has only getters and setters, so any
 * parsing or range check falls to the caller. Unlike several sibling models it has no getInstance,
 * so nothing here runs the inherited init.
 */
package com.pririnia.runpig.model;

public class RentCarDetailMessage extends BaseModel {

    /**
     * Request_OrderCar carries a field with the same name, but nothing in this class copies
     * rent_id there.
     */
    String rent_id;
    /**
     * The date and time fields take whatever text is set; no format is checked here.
     */
    String car_date;	//	上牌日期
    String end_time;	//	结束时间
    String start_time;	//	开始时间
    /**
     * Money fields such as deposit, the prices, the fees and forfeit stay as text, so no rounding
     * happens here. Any sum or comparison needs a parse by the caller, who also meets null for a
     * value never set.
     */
    String deposit;	//	押金
    /**
     * Request_OrderGetCarList has a charge_role field too, but its setData fills it from
     * Request_OrderMessage, not from here.
     */
    String charge_role;	//	计费规则
    String ref_price;	//	参考价格
    String detail_desc;
    String desc; //车辆描述
    String vehicle_size;
    String car_displacement;
    String model_name;	//	车型名称
    String manufacture; //生产厂家
    String model;	//	车型
    String tank_capcity;//油箱容量
    String car_gear;	//	车辆档位
    String car_type;	//	车辆级别
    String passenger_no;	//	乘车人数(座位)
    String color;	//	车辆颜色
    /**
     * thumb_url and pic_url hold whatever text was set; nothing here loads or checks them.
     */
    String thumb_url;	//	缩略图
    String pic_url;	//	图片

    /**
     * premium_price and fir_price are kept apart; the class neither picks nor computes a price
     * from them.
     */
    String  premium_price;	//	高定价
    String  fir_price;	//	基准价格
    /**
     * Flag fields like is_services and driver_provide are strings, not booleans, so a check has to
     * compare text; nothing here fixes which values mean yes or no.
     */
    String  is_services;	//	是否支持上门送车/服务
    String  driver_provide;	// 	是否提供包含司机的服务
    String  scratch_risk;
    String  take_car;	//	上门取车服务费
    String  repay_car;	//	上门还车费
    String  forfeit;	//	违约金
    /**
     * The fields from status to rent_amount carry no notes here and, like the rest, are stored and
     * returned unchanged.
     */
    String status;
    String franchise_services;
    String diff_return;
    String poundage;
    /**
     * is_take_car, is_repay_car and is_car_door share names with fields in Request_OrderCar, yet
     * its setData fills those from Request_OrderMessage, not from this class.
     */
    String is_take_car;
    String is_repay_car;
    String is_car_door;
    String car_door;
    String car_riage;
    String car_no;
    /**
     * sum_price and rent_amount are held as given; neither is derived from the other prices in
     * this class.
     */
    String sum_price;
    String rent_amount;

    public String getRent_amount() {
        return rent_amount;
    }

    public void setRent_amount(String rent_amount) {
        this.rent_amount = rent_amount;
    }

    public String getSum_price() {
        return sum_price;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_riage() {
        return car_riage;
    }

    public void setCar_riage(String car_riage) {
        this.car_riage = car_riage;
    }

    public String getCar_door() {
        return car_door;
    }

    public void setCar_door(String car_door) {
        this.car_door = car_door;
    }

    public String getIs_car_door() {
        return is_car_door;
    }

    public void setIs_car_door(String is_car_door) {
        this.is_car_door = is_car_door;
    }

    public String getIs_repay_car() {
        return is_repay_car;
    }

    public void setIs_repay_car(String is_repay_car) {
        this.is_repay_car = is_repay_car;
    }

    public String getIs_take_car() {
        return is_take_car;
    }

    public void setIs_take_car(String is_take_car) {
        this.is_take_car = is_take_car;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getDiff_return() {
        return diff_return;
    }

    public void setDiff_return(String diff_return) {
        this.diff_return = diff_return;
    }

    public String getFranchise_services() {
        return franchise_services;
    }

    public void setFranchise_services(String franchise_services) {
        this.franchise_services = franchise_services;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * area_name is declared further down; the position of an instance field in the class body does
     * not matter to these accessors.
     */
    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Set only through setArea_name, and starts null like the other fields.
     */
    String area_name;

    public String getRent_id() {
        return rent_id;
    }

    public void setRent_id(String rent_id) {
        this.rent_id = rent_id;
    }

    public String getCar_date() {
        return car_date;
    }

    public void setCar_date(String car_date) {
        this.car_date = car_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCharge_role() {
        return charge_role;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public String getRef_price() {
        return ref_price;
    }

    public void setRef_price(String ref_price) {
        this.ref_price = ref_price;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVehicle_size() {
        return vehicle_size;
    }

    public void setVehicle_size(String vehicle_size) {
        this.vehicle_size = vehicle_size;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCar_gear() {
        return car_gear;
    }

    public void setCar_gear(String car_gear) {
        this.car_gear = car_gear;
    }

    public String getPassenger_no() {
        return passenger_no;
    }

    public void setPassenger_no(String passenger_no) {
        this.passenger_no = passenger_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPremium_price() {
        return premium_price;
    }

    public void setPremium_price(String premium_price) {
        this.premium_price = premium_price;
    }

    public String getFir_price() {
        return fir_price;
    }

    public void setFir_price(String fir_price) {
        this.fir_price = fir_price;
    }

    public String getIs_services() {
        return is_services;
    }

    public void setIs_services(String is_services) {
        this.is_services = is_services;
    }

    public String getDriver_provide() {
        return driver_provide;
    }

    public void setDriver_provide(String driver_provide) {
        this.driver_provide = driver_provide;
    }

    public String getScratch_risk() {
        return scratch_risk;
    }

    public void setScratch_risk(String scratch_risk) {
        this.scratch_risk = scratch_risk;
    }

    public String getTake_car() {
        return take_car;
    }

    public void setTake_car(String take_car) {
        this.take_car = take_car;
    }

    public String getRepay_car() {
        return repay_car;
    }

    public void setRepay_car(String repay_car) {
        this.repay_car = repay_car;
    }

    public String getForfeit() {
        return forfeit;
    }

    public void setForfeit(String forfeit) {
        this.forfeit = forfeit;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getTank_capcity() {
        return tank_capcity;
    }

    public void setTank_capcity(String tank_capcity) {
        this.tank_capcity = tank_capcity;
    }
}
