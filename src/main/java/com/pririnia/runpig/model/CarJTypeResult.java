/*
 * Response whose data is a list of CarJTypeModel entries.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class CarJTypeResult extends BaseModel {
    public List<CarJTypeModel> data;

}
