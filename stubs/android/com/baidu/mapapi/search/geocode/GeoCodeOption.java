/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCodeOption), which is not served:
 * the address to look up, within a city.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city, address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
