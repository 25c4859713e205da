/*
 * Click handler on MainActivity that starts MySpaceActivity with no extras.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.view.View;

/** The home's person button opens my space. */
public class MySpaceOpenListener implements View.OnClickListener {
    final MainActivity activity;

    public MySpaceOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MySpaceActivity.class));
    }
}
