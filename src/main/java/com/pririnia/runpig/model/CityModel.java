/*
 * City entry with letter, name and id; the three boolean flags start false unless set.
 */
package com.pririnia.runpig.model;

public class CityModel {
    public String letter;
    public String cityName;
    public String cityId;

    public boolean isLetter=false;
    public boolean isHistory=false;
    public boolean isHot=false;

    public String cityName_xz;

}
