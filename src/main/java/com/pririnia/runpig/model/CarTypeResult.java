/*
 * Response whose data is a list of CarTypeModel entries.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class CarTypeResult extends BaseModel {
    public List<CarTypeModel> data;

}
