package com.pririnia.runpig.tools.http;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.UpdateObj;

/** The update popup's buttons: update starts the update, noupdate and close dismiss it. */
public class UpdateDialogClickListener implements View.OnClickListener {
    final Context context;
    final UpdateObj data;
    final PopupWindow popup;

    public UpdateDialogClickListener(Context context, UpdateObj data, PopupWindow popup) {
        this.context = context;
        this.data = data;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update) {
            popup.setOnDismissListener(null);
            popup.dismiss();
            CheckUpdate.handleUpdate(context, data);
        } else {
            popup.dismiss();
            CheckUpdate.checking = false;
        }
    }
}
