package com.pririnia.runpig.adapter;

import android.content.Context;

/** Rows of 专车 names, shown as ChargeStationAdapter shows its names; the screen that makes it has no source of them, so it stays empty. */
public class SpeciallyCarListAdapter extends ChargeStationAdapter {

    SpeciallyCarListAdapter(Context context) {
        super(context);
    }

    public static SpeciallyCarListAdapter newInstance(Context context) {
        return new SpeciallyCarListAdapter(context);
    }
}
