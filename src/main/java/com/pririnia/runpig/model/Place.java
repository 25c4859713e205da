/*
 * Serializable value for one parking spot: its name, an integer price and type, and a Baidu map
 * LatLng position.
 */
package com.pririnia.runpig.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 停车点
 */

public class Place implements Serializable{

    String park_name;
    int park_price;
    int park_type;
    LatLng latLng;

    /**
     * Stores the four values as given, with no checks; serializing a Place succeeds only if latLng
     * is null or is itself serializable.
     */
    public Place(String park_name, int park_price, int park_type, LatLng latLng) {
        this.park_name = park_name;
        this.park_price = park_price;
        this.park_type = park_type;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getPark_name() {
        return park_name;
    }

    public int getPark_price() {
        return park_price;
    }

    public int getPark_type() {
        return park_type;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }


    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public void setPark_price(int park_price) {
        this.park_price = park_price;
    }

    public void setPark_type(int park_type) {
        this.park_type = park_type;
    }
}
