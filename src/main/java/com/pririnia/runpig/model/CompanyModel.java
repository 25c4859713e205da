/*
 * Response whose data holds one company's id, name, repo and its list of StoreInfo stores.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class CompanyModel extends BaseModel {

    public class CompanyInfo{
        public String companyId;
        public String companyName;
        public String repo;
        public List<StoreInfo> stores;
    }

    public CompanyInfo data ;
}
