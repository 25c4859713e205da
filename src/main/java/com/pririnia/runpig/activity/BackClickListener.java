/*
 * Click listener that finishes the activity it holds, so any view it is set on acts as a back
 * button.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.view.View;

/** The title's back button closes the screen. */
public class BackClickListener implements View.OnClickListener {
    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
