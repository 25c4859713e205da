/*
 * Holds the fields of an order request as strings and derives the flags sent with it. The pick-up
 * and home-delivery locations are each stored as an address plus latitude and longitude. They are
 * filled from a map PoiInfo by setGoTakeCarMsg or setHomeDeliveryMsg, and emptied by the matching
 * clean method. isTakeCar and isCarDoor report "1" or "0" depending on whether those addresses are
 * empty, and isRepayCar does the same from a comparison of the pick-up and return city ids. The
 * _Show getters trim an address for display, and every field starts null except charge_role.
 */
package com.pririnia.runpig.model;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

public class Request_OrderMessage extends BaseModel {

    String dest_address;
    String city_id;
    String area_id;
    String start_time;
    String end_time;
    /**
     * Preset to "3" so a request built without setCharge_role still carries a value; every other
     * field stays null until set.
     */
    String charge_role = "3";

    String return_city_id;
    String return_area_id;

    String goTakeCar_address;
    String goTakeCar_longitude;
    String goTakeCar_latitude;

    String homeDelivery_address;
    String homeDelivery_longitude;
    String homeDelivery_latitude;

    /**
     * Sets the three pick-up fields to empty strings rather than null; TextUtils.isEmpty treats
     * both alike, so isTakeCar gives "0" afterwards either way.
     */
    public void cleanGoTakeCarMsg(){
        goTakeCar_address = "";
        goTakeCar_longitude = "";
        goTakeCar_latitude = "";
    }
    public void cleanHomeDeliveryMsg(){
        homeDelivery_address = "";
        homeDelivery_longitude = "";
        homeDelivery_latitude = "";
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCharge_role() {
        return charge_role;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDest_address() {
        return dest_address;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGoTakeCar_address() {
        return goTakeCar_address;
    }
    /**
     * Drops everything up to and including the first "市", so "A市B区" becomes "B区". With no "市",
     * indexOf gives -1, the start index becomes 0 and the whole address comes back; a null or
     * empty address gives "".
     */
    public String getGoTakeCar_address_Show() {
        if(!TextUtils.isEmpty(goTakeCar_address)){
            return goTakeCar_address.substring(goTakeCar_address.indexOf("市")+1,goTakeCar_address.length());
        }
        return "";
    }

    public String getGoTakeCar_latitude() {
        return goTakeCar_latitude;
    }

    public String getGoTakeCar_longitude() {
        return goTakeCar_longitude;
    }

    public String getHomeDelivery_address() {
        return homeDelivery_address;
    }
    /**
     * Same trimming as getGoTakeCar_address_Show, applied to the home-delivery address.
     */
    public String getHomeDelivery_address_Show() {
        if(!TextUtils.isEmpty(homeDelivery_address)){
            return homeDelivery_address.substring(homeDelivery_address.indexOf("市")+1,homeDelivery_address.length());
        }
        return "";
    }

    public String getHomeDelivery_latitude() {
        return homeDelivery_latitude;
    }

    public String getHomeDelivery_longitude() {
        return homeDelivery_longitude;
    }

    public String getReturn_area_id() {
        return return_area_id;
    }

    public String getReturn_city_id() {
        return return_city_id;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Returns the flag as a string, "1" when a home-delivery address is set and "0" when it is
     * null or empty; the coordinates are not checked.
     */
    public String isCarDoor(){
        if(!TextUtils.isEmpty(homeDelivery_address)){
            return "1";
        }
        return "0";
    }

    /**
     * Same "1"/"0" rule as isCarDoor, keyed on the pick-up address instead.
     */
    public String isTakeCar(){
        if(!TextUtils.isEmpty(goTakeCar_address)){
            return "1";
        }
        return "0";
    }

    public String isRepayCar(){
        if(isRepayCarFlag()){
            return "1";
        }
        return "0";
    }

    /**
     * True only when city_id is non-empty and not equal to return_city_id, and a null
     * return_city_id counts as different. For example, city "10" with return "10" gives false, and
     * city "10" with a null return gives true. An empty city_id always gives false, and the area
     * ids play no part.
     */
    public boolean isRepayCarFlag(){
        if(!TextUtils.isEmpty(city_id) && !city_id.equals(return_city_id)){
            return true;
        }
        return false;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCharge_role(String charge_role) {
        this.charge_role = charge_role;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * info must not be null. The address is always copied, but coordinates are written only when
     * info.location is present; otherwise the earlier latitude and longitude remain. Doubles
     * become text through string concatenation, so 39.9 is stored as "39.9".
     */
    public void setGoTakeCarMsg(PoiInfo info){
        setGoTakeCar_address(info.address);
        LatLng pt = info.location;
        if (pt != null){
            setGoTakeCar_latitude(""+pt.latitude);
            setGoTakeCar_longitude(""+pt.longitude);
        }
    }

    public void setGoTakeCar_address(String goTakeCar_address) {
        this.goTakeCar_address = goTakeCar_address;
    }

    public void setGoTakeCar_latitude(String goTakeCar_latitude) {
        this.goTakeCar_latitude = goTakeCar_latitude;
    }

    public void setGoTakeCar_longitude(String goTakeCar_longitude) {
        this.goTakeCar_longitude = goTakeCar_longitude;
    }

    /**
     * Mirrors setGoTakeCarMsg for the home-delivery fields, with the same null rule and the same
     * kept coordinates when location is missing.
     */
    public void setHomeDeliveryMsg(PoiInfo info){
        setHomeDelivery_address(info.address);
        LatLng pt = info.location;
        if (pt != null){
            setHomeDelivery_latitude(""+pt.latitude);
            setHomeDelivery_longitude(""+pt.longitude);
        }
    }

    public void setHomeDelivery_address(String homeDelivery_address) {
        this.homeDelivery_address = homeDelivery_address;
    }

    public void setHomeDelivery_latitude(String homeDelivery_latitude) {
        this.homeDelivery_latitude = homeDelivery_latitude;
    }

    public void setHomeDelivery_longitude(String homeDelivery_longitude) {
        this.homeDelivery_longitude = homeDelivery_longitude;
    }

    public void setReturn_area_id(String return_area_id) {
        this.return_area_id = return_area_id;
    }

    public void setReturn_city_id(String return_city_id) {
        this.return_city_id = return_city_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
