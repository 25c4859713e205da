/*
 * Holds coordinates as boxed Doubles, null when absent, plus three text values.
 */
package com.pririnia.runpig.model;

public class MyckccInfo {

    public Double longitude;
    public Double latitude;
    public String fuel;
    public String can_go;
    public String ele;

}
