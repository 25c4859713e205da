/*
 * Response whose data lists entries, each an image URL with its link.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class AdvModel extends BaseModel {

    public class AdvModelInfo{
        public String imgUrl;
        public String link;
    }
    public List<AdvModelInfo> data;
}
