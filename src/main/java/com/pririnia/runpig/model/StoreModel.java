/*
 * Response whose data is a list of StoreInfo stores.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class StoreModel   extends BaseModel  {


    public List<StoreInfo> data;

}
