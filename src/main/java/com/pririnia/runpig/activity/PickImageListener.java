package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.ImageView;

import com.pririnia.runpig.tools.DialogHelper;

/** A photo slot of the qualification form: remembers the slot and asks for camera or gallery. */
public class PickImageListener implements View.OnClickListener {
    final PersonAuthenticationActivity activity;

    public PickImageListener(PersonAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedImageView = (ImageView) v;
        DialogHelper.showPhotoDialog(activity, activity);
    }
}
