/*
 * Models one row of the brand list: either a letter header (isLetter with letter) or a brand with
 * name, id and logo URL. Both kinds start unselected.
 */
package com.pririnia.runpig.view.Car.adapter;

public class BrandItemModel {
    public boolean isSelect;
    public boolean isLetter;
    public String letter;
    public String brand;
    public String branchId;
    public String brandImg;
    public BrandItemModel() {
        isSelect = false;
        isLetter = false;
    }
}
