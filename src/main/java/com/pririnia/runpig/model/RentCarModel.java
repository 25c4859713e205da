/*
 * Response whose data is one RentCarResult with pick-up and return details.
 */
package com.pririnia.runpig.model;

public class RentCarModel  extends BaseModel {


    public RentCarResult data;

}
