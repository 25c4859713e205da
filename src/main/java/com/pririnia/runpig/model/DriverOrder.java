package com.pririnia.runpig.model;

/** A pickup point offered to the driver: address, kind (0 now, 1 booked) and distance in km. */
public class DriverOrder {
    final String address;
    final int type;
    final double distanceKm;

    public DriverOrder(String address, int type, double distanceKm) {
        this.address = address;
        this.type = type;
        this.distanceKm = distanceKm;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public double getDistanceKm() {
        return distanceKm;
    }
}
