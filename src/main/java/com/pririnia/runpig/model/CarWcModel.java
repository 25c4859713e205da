/*
 * Response whose data lists SwcInfo entries, each a string id and name.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class CarWcModel  extends BaseModel {

    public class SwcInfo{
        public String id;
        public String name;
    }

    public List<SwcInfo> data ;
}
