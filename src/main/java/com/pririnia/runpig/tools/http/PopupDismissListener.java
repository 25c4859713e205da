package com.pririnia.runpig.tools.http;

import android.widget.PopupWindow;

/** Closing the update popup without choosing update ends the check. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        CheckUpdate.checking = false;
    }
}
