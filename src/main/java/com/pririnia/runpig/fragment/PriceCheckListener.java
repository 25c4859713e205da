/*
 * Forwards the id of the checked radio button in the price group to the hosting filter activity.
 */
package com.pririnia.runpig.fragment;

import android.widget.RadioGroup;

import com.pririnia.runpig.activity.Order_FiddlerActivity;

/** The checked price band goes to the filter screen. */
public class PriceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Frag_Order_fiddler_price fragment;

    public PriceCheckListener(Frag_Order_fiddler_price fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast holds only while the fragment sits in an Order_FiddlerActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((Order_FiddlerActivity) fragment.getActivity()).setPriceFilter(checkedId);
    }
}
