package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.ImageView;

import com.pririnia.runpig.R;

/** The delete mark of a photo slot: drops the slot's photo and hides the mark. */
public class DeleteImageListener implements View.OnClickListener {
    final PersonAuthenticationActivity activity;
    final ImageView imageView;

    public DeleteImageListener(PersonAuthenticationActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        activity.authObj.removeImagePath(v.getId());
        imageView.setImageResource(R.drawable.photo_placeholder);
        v.setVisibility(View.GONE);
    }
}
