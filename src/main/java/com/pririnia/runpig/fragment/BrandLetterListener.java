package com.pririnia.runpig.fragment;

import com.pririnia.runpig.view.Car.CityListSideBar;

/** A letter touched on the side bar scrolls the brand list to that letter. */
public class BrandLetterListener implements CityListSideBar.OnTouchingLetterChangedListener {
    final Frag_Order_fiddler_brand fragment;

    public BrandLetterListener(Frag_Order_fiddler_brand fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = fragment.adapter.getPositionForSection(s);
        if (position >= 0) {
            fragment.listView.setSelection(position);
        }
    }
}
