/*
 * Filters the activity's store list after each edit. It builds a new list of the areas whose name
 * or address contains the trimmed keyword and gives it to the adapter. activity.areas itself is
 * left unchanged.
 */
package com.pririnia.runpig.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pririnia.runpig.model.CityOrArea;

import java.util.ArrayList;
import java.util.List;

/** Lists only the stores whose name or address holds the typed keyword. */
public class SearchTextWatcher implements TextWatcher {
    final Order_ChoiceAreaActivity activity;
    final EditText editText;

    public SearchTextWatcher(Order_ChoiceAreaActivity activity, EditText editText) {
        this.activity = activity;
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
        String keyword = editText.getText().toString().trim();
        List<CityOrArea> found = new ArrayList<CityOrArea>();
        for (CityOrArea area : activity.areas) {
            // An empty keyword matches every area, so clearing the search shows the full list
            // again. A null name or address never matches, and the test is a case-sensitive
            // String.contains.
            if (TextUtils.isEmpty(keyword) || (area.getArea_name() != null && area.getArea_name().contains(keyword))
                    || (area.getAddress() != null && area.getAddress().contains(keyword))) {
                found.add(area);
            }
        }
        // A fresh list goes to the adapter on every edit, so an earlier filter never narrows the
        // next one.
        activity.adapter.setData(found);
    }
}
