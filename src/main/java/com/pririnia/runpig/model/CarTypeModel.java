/*
 * Car-type record with public fields and one setter per field, each a plain assignment with no
 * checks; there are no getters, so callers read the fields directly.
 */
package com.pririnia.runpig.model;

public class CarTypeModel {
    /**
     * Stays 0 when unset, as do the three double fees below.
     */
    public int carTypeId;
    public String name;
    public String carImg;
    /**
     * Text, while hour_fee, day_fee and month_fee are doubles; arithmetic on a price needs those
     * fields or a parse of this one.
     */
    public String price;
    public String van;
    public String pailiang;
    public String space;
    public String amt;
    public double hour_fee;
    public double day_fee;
    public double month_fee;

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVan(String van) {
        this.van = van;
    }

    public void setPailiang(String pailiang) {
        this.pailiang = pailiang;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setHour_fee(double hour_fee) {
        this.hour_fee = hour_fee;
    }

    public void setDay_fee(double day_fee) {
        this.day_fee = day_fee;
    }

    public void setMonth_fee(double month_fee) {
        this.month_fee = month_fee;
    }
}
