/*
 * Forwards the id of the checked radio button in the car type group to the hosting filter
 * activity.
 */
package com.pririnia.runpig.fragment;

import android.widget.RadioGroup;

import com.pririnia.runpig.activity.Order_FiddlerActivity;

/** The checked car class goes to the filter screen. */
public class CarTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Frag_Order_fiddler_cartype fragment;

    public CarTypeCheckListener(Frag_Order_fiddler_cartype fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast holds only while the fragment sits in an Order_FiddlerActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((Order_FiddlerActivity) fragment.getActivity()).setCarTypeFilter(checkedId);
    }
}
