/*
 * One pick-up or return point: date and time texts, store, city, address and float coordinates.
 */
package com.pririnia.runpig.model;

public class RentCarInfo {
    public String day;
    public String date;
    public String time;
    public String dateTime;
    /**
     * type=0表示取车，type=1 表示[还车]
     */
    public int type;
    /**
     * Stays 0 when unset, as do cityId and both coordinates.
     */
    public int storeId;
    public String storeName;
    public int cityId;
    public String cityName;
    public float longitude;
    public float latitude;
    public String address;
}
