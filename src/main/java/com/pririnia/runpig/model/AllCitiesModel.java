/*
 * Response holding cities grouped under letters in cityList, plus a separate hotCity list of
 * CityModel entries.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class AllCitiesModel extends BaseModel {

    public class CityList{
        public String letter;
        public List<CityModel> list;
    }

    public class AllCitiesResult{
        public CityList[] cityList;
        public List<CityModel> hotCity;
    }
    public AllCitiesResult data;
}
