/*
 * Response whose data is a single string value.
 */
package com.pririnia.runpig.model;

public class StringModel extends BaseModel {

    public String data;

}
