package com.pririnia.runpig.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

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

    /**
     * A list of items dropped down under the anchor (on the given background, white when null).
     * Picking one tells the listener and closes the list.
     */
    public static PopupWindow showPopup(Activity activity, View anchor, Drawable background, String[] items,
            final AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        final PopupWindow popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(background != null ? background : new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor);
        return popup;
    }

    /** The same list; the listener hears the picked index as which (its dialog is null). */
    public static PopupWindow showListPopup(Activity activity, View anchor, Drawable background, String[] items,
            final DialogInterface.OnClickListener listener) {
        return showPopup(activity, anchor, background, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(null, position);
            }
        });
    }
}
