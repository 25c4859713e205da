package com.pririnia.runpig.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs of the older screens.
 */
public class DialogHelper {
    /** Camera or gallery; the choice goes to the callback's startCamera or pickImage. */
    public static AlertDialog showPhotoDialog(Activity activity, final BaseActivityCallback callback) {
        return new AlertDialog.Builder(activity)
                .setTitle("设置头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            callback.startCamera();
                        } else {
                            callback.pickImage();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
