/*
 * Response whose data is one string, the same shape as StringModel.
 */
package com.pririnia.runpig.model;

public class VaildCodeModel extends BaseModel{
    public String data;
}
