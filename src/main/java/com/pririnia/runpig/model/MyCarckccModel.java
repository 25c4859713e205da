/*
 * Response whose data is one MyckccInfo record.
 */
package com.pririnia.runpig.model;

public class MyCarckccModel extends BaseModel {
    public MyckccInfo data;

}
