/*
 * TextWatcher on the destination search field that passes the whole current text to
 * AllCityActivity.filterCities after each change.
 */
package com.pririnia.runpig.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the destination cities as the search text changes. */
public class CitySearchWatcher implements TextWatcher {
    final AllCityActivity activity;

    public CitySearchWatcher(AllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit, so the list is filtered per keystroke using the full text, not just the
     * changed part; the before and after hooks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterCities(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
