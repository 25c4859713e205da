/*
 * Serializable car-type summary; apart from the integer id every field, including amt and day_fee,
 * is a string.
 */
package com.pririnia.runpig.model;

import java.io.Serializable;

public class CarJTypeModel implements Serializable {
    public int id;
    public String name;
    public String van;
    public String car_img;
    public String pailiang;
    public String space;
    public String amt;
    public String day_fee;

}
