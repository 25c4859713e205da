/*
 * Store record with integer id, name, boxed coordinates that may be null, distance and address.
 */
package com.pririnia.runpig.model;

public class StoreInfo    {

    public int storeId;
    public String storeName;
    public Double longitude;
    public Double latitude;
    public String distance;
    public String address;

}
