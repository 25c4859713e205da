/*
 * Lets a splash screen hand over its intent and toggle its progress indicator.
 */
package com.pririnia.runpig.interfaces;

import android.content.Intent;

public interface SplashView {

    public Intent getMyIntent();

    public void goneProgress();

    public void showProgress();
}
