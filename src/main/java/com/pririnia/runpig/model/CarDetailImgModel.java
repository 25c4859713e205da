/*
 * Plain holder for one car photo: its id, image URL and thumbnail URL.
 */
package com.pririnia.runpig.model;

public class CarDetailImgModel {
    public String photoId;
    public String imgUrl;
    public String thumbUrl;

}
