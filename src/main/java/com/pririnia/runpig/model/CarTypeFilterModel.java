/*
 * Response listing car-type filter options by carType and name; isSelect starts false unless the
 * data sets it.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class CarTypeFilterModel extends BaseModel {
    public class CarTypeFilterInfo{
        public String carType;
        public String name;
        public boolean isSelect = false;
    }

    public List<CarTypeFilterInfo> data;
}
