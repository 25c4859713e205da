package com.pririnia.runpig.lettersSort;

import com.pririnia.runpig.model.CityOrArea;

/** A city picked from a CityAdapter's recent-city header. */
public interface CityClickListener {
    void onCityClicked(CityOrArea city);
}
