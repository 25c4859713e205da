/*
 * Pairs a pick-up and a return RentCarInfo with the day count and rent type.
 */
package com.pririnia.runpig.model;

public class RentCarResult {
    public RentCarInfo getCar;
    public RentCarInfo returnCar;

    /**
     * 用车天数
     */
    public String day;

    /**
     *  1短租 0长租
     */
    public int rentType;
}
