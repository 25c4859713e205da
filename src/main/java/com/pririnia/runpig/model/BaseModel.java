package com.pririnia.runpig.model;

/**
 * Common response envelope. code defaults to 0 and msg to null when nothing sets them.
 */
public class BaseModel {
    public int code;
    public String msg;
}
