/*
 * Click handler that empties one EditText of the authentication screen.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.EditText;

/** A field's clear mark empties the field. */
public class ClearTextListener implements View.OnClickListener {
    final PersonAuthenticationActivity activity;
    final EditText edit;

    public ClearTextListener(PersonAuthenticationActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        // Setting "" fires the field's TextWatchers, so an InputWatcher on the same field then
        // hides the clear mark.
        edit.setText("");
    }
}
