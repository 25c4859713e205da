/*
 * Response listing price filter options by name and priceArea text; isSelect starts false unless
 * set.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class PriceFilterModel extends BaseModel {

    public class PriceFilterInfo{
        public String name;
        public String priceArea;
        public boolean isSelect=false;
    }

    public List<PriceFilterInfo> data;

}
