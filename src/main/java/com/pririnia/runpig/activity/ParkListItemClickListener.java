package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

/** Picks a spot from the list and moves the map to it. */
public class ParkListItemClickListener implements AdapterView.OnItemClickListener {
    final Map_ChoiceParkActivity activity;

    public ParkListItemClickListener(Map_ChoiceParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPlace = activity.places.get(position);
        activity.moveMapTo(activity.selectedPlace.getLatLng(), 0);
    }
}
