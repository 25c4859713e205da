/*
 * Runs after every edit of the search field. The clear button shows only while the trimmed text is
 * non-empty. Non-empty text starts a Baidu geocode of that address within the activity's city, and
 * the activity's waitingGeocode flag is raised just before each request.
 */
package com.pririnia.runpig.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

/** Typed text is geocoded in the city; the clear button shows while there is text. */
public class PlaceSearchTextWatcher implements TextWatcher {
    final Order_ChoicePlaceActivity activity;
    final TextView delete;
    final EditText editText;

    public PlaceSearchTextWatcher(Order_ChoicePlaceActivity activity, TextView delete, EditText editText) {
        this.activity = activity;
        this.delete = delete;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is read and trimmed instead of using s, so text of only spaces counts as
        // empty. It hides the button and sends no request.
        String text = editText.getText().toString().trim();
        delete.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            activity.waitingGeocode = true;
            activity.geoCoder.geocode(new GeoCodeOption().city(activity.cityName).address(text));
        }
    }
}
