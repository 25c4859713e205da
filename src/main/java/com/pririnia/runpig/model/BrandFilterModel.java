/*
 * Response holding brand filters grouped by letter in arrays; each brand has a name, image and
 * numeric branchId.
 */
package com.pririnia.runpig.model;

public class BrandFilterModel extends BaseModel {
    public class BrandFilterInfo{
        public String brand;
        public String img;
        public  int branchId;
    }

    public class BranchFilterResult{
        public String letter;
        public BrandFilterInfo list[];
    }
    public BranchFilterResult data[];
}
