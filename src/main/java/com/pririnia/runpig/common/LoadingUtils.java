/*
 * Shows and hides a cancelable progress dialog for running requests.
 */
package com.pririnia.runpig.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中的加载框。
 */
public class LoadingUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Cancelable, so the Back key can dismiss it.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Does nothing for null or for a dialog that is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
