package com.pririnia.runpig.activity;

import com.pririnia.runpig.view.Car.CityListSideBar;

/** A letter touched on the side bar scrolls the city list to that letter's first city. */
public class LetterChangedListener implements CityListSideBar.OnTouchingLetterChangedListener {
    final Order_ChoiceCityActivity activity;

    public LetterChangedListener(Order_ChoiceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = activity.adapter.getPositionForSection(s);
        if (position >= 0) {
            activity.cityListView.setSelection(position);
        }
    }
}
