package com.pririnia.runpig.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Dialogs of the older screens.
 */
public class DialogHelper {
    /** Camera or gallery; the choice goes to the callback's startCamera or pickImage. */
    public static AlertDialog showPhotoDialog(Activity activity, final PhotoSourceCallback callback) {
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
        popup.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.WHITE));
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

    /** The message with a cancel (negText) and a confirm (posText) button; confirm tells the listener. */
    public static AlertDialog showConfirmDialog(Activity activity, String msg, String negText, String posText,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(negText, null)
                .setPositiveButton(posText, listener)
                .show();
    }

    /** The pay types of the older API: which = pay_type (0 balance, 1 Alipay). */
    public static final String[] PAY_TYPES = {"余额支付", "支付宝支付"};

    /** The amount to pay and the pay types; the picked one goes to the listener as which. */
    public static AlertDialog showPayTypeDialog(Activity activity, String amount, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle("支付金额：\u00A5" + amount)
                .setItems(PAY_TYPES, listener)
                .setNegativeButton("取消", null)
                .show();
    }

    public static AlertDialog showOrderFinishedDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("订单已完成，感谢您的使用！")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The options under the title; the picked one is shown in target as title + option, its index
     * kept as target's tag (Integer), and then the listener, if any, is told.
     */
    public static AlertDialog showOptionDialog(Activity activity, final View target, final String title,
            final String[] options, final DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (target instanceof TextView) {
                            ((TextView) target).setText(title + options[which]);
                        }
                        target.setTag(which);
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .show();
    }
}
