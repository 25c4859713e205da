/*
 * Charging-station record: name, counts, type, two coordinate pairs and fees, mostly as strings.
 */
package com.pririnia.runpig.model;

public class StubModel  {
    public String name;
    /**
     * 快充站数
     */
    public String stubDcCnt;

    /**
     * 慢充站数
     */
    public String stubAcCnt;

    /**
     * 1：终端桩 2：直流桩
     */
    public String stubGroupType;

    /**
     * 经度
     */
    public Double gisGcj02Lng;

    /**
     * A string like the other counts, so it must be parsed before comparing.
     */
    public String stubAcIdleCnt;
    /**
     * 纬度
     */
    public Double gisGcj02Lat;
    /**
     * 距离
     */
    public String distance;
    /**
     * 营业时间
     */
    public String serviceTime;

    /**
     * 地址
     */
    public String address;

    /**
     * 总费率
     */
    public String totalFee;
    public String isBuilded;
    /**
     * Unlike the Double GCJ-02 pair, these BD-09 coordinates are strings and need parsing before
     * use.
     */
    public String gisBd09Lng;
    public String gisBd09Lat;
}
