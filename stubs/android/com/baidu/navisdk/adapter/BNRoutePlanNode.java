/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BNRoutePlanNode), which is not served:
 * one point of a route (longitude first), handed on in bundles.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum CoordinateType {
        BD09LL
    }

    final double longitude, latitude;
    final String name, description;
    final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    @Override
    public String toString() {
        return (name != null ? name : "") + " (" + latitude + ", " + longitude + ")";
    }
}
