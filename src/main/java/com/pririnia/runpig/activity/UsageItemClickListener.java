/*
 * The hint view is looked up on each tap and set to activity.usages at the tapped position. The
 * list rows must therefore be in the same order as that array.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;

/** The picked use is shown in the use row. */
public class UsageItemClickListener implements AdapterView.OnItemClickListener {
    final Order_PersonActivity activity;

    public UsageItemClickListener(Order_PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) activity.findViewById(R.id.hint)).setText(activity.usages[position]);
    }
}
