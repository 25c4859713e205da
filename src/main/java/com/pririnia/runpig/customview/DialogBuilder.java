/*
 * Chainable wrapper around AlertDialog.Builder; each setter returns this so calls can be chained
 * before create().
 */
package com.pririnia.runpig.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** A prompt with a title, a message and up to two buttons; a button with no text is left out. */
public class DialogBuilder {
    final AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // A null text skips the button, and its listener is ignored as well.
        if (text != null) {
            builder.setPositiveButton(text, listener);
        }
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            builder.setNegativeButton(text, listener);
        }
        return this;
    }

    /**
     * Returns the dialog without showing it; the caller must call show().
     */
    public Dialog create() {
        return builder.create();
    }
}
