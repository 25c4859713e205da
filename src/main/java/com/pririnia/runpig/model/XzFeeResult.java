/*
 * Response whose data holds a fee and a score as boxed Doubles.
 */
package com.pririnia.runpig.model;

public class XzFeeResult extends BaseModel {

    public class XzFeeModel{
        public Double fee;
        public Double score;
    }
    public XzFeeModel data;
}
