/*
 * Empties the bound address search field when the clear control is tapped.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.EditText;

/** Clears the address search text. */
public class PlaceClearClickListener implements View.OnClickListener {
    final Order_ChoicePlaceActivity activity;
    final EditText editText;

    public PlaceClearClickListener(Order_ChoicePlaceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The empty text reaches any text watcher on the field. PlaceSearchTextWatcher then hides
        // the clear button and sends no geocode request.
        editText.setText("");
    }
}
