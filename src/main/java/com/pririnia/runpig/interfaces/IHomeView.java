/*
 * Contract for a home screen to expose its intent, two ViewPagers and a load URL.
 */
package com.pririnia.runpig.interfaces;

import android.content.Intent;
import android.support.v4.view.ViewPager;

public interface IHomeView {


    public Intent getMyIntent();

    public ViewPager getViewPager();

    public ViewPager getViewPagerTwo();

    public String getLoadUrl();

}
