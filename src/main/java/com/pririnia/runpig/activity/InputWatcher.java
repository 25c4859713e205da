/*
 * TextWatcher that ties one clear mark's visibility to whether its EditText holds text.
 */
package com.pririnia.runpig.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** Shows a field's clear mark while the field holds text. */
public class InputWatcher implements TextWatcher {
    final PersonAuthenticationActivity activity;
    final EditText edit;
    final View clearView;

    public InputWatcher(PersonAuthenticationActivity activity, EditText edit, View clearView) {
        this.activity = activity;
        this.edit = edit;
        this.clearView = clearView;
    }

    /**
     * Nothing is done before or during a change; the final text is checked in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE also frees the mark's space; deleting the last character
        // gives length 0 and hides it, typing one character shows it.
        clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
