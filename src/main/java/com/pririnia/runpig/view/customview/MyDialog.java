/*
 * A dialog in the given style whose content is the given view and whose window takes the given
 * width and height.
 */
package com.pririnia.runpig.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定布局为内容、按给定宽高显示的对话框。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        // The size applies only once the params are written back.
        window.setAttributes(params);
    }
}
