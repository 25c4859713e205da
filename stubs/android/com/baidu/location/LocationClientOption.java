/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption), which is not served: how
 * a LocationClient asks for fixes. GPS on = the GPS provider, else the network provider; scan span = ms
 * between fixes. The coordinate type and the address wish are kept only: fixes come as the device gives
 * them.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;
    String coorType;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
