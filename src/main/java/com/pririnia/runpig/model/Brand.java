package com.pririnia.runpig.model;

/** A car brand of the filter (/rent1/list_model): id, name, first letter and logo. */
public class Brand extends BaseModel {
    String id;
    String name;
    String letter;
    String pic_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
