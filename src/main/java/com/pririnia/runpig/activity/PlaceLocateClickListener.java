/*
 * The tap does no map work itself. It only sets the activity's waitingLocation flag, so any effect
 * comes from code that reads that flag.
 */
package com.pririnia.runpig.activity;

import android.view.View;

/** Moves the map to the next fix. */
public class PlaceLocateClickListener implements View.OnClickListener {
    final Order_ChoicePlaceActivity activity;

    public PlaceLocateClickListener(Order_ChoicePlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.waitingLocation = true;
    }
}
