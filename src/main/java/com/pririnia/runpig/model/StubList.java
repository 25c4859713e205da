/*
 * Response whose data lists StubModel entries, plus a separate text field.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class StubList extends BaseModel {

    public String  text;
    public List<StubModel> data ;

}
