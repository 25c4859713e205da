/*
 * Short toasts: show uses the default place and LENGTH_SHORT, while showToastFromCenter centres
 * the toast and takes the caller's duration.
 */
package com.pririnia.runpig.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastFromCenter(Context c, String text, int duration) {
        Toast toast = Toast.makeText(c, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
