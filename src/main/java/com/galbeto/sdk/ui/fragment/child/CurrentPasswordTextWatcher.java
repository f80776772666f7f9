/*
 * Gates the change-password form on the current password: any non-empty text enables the
 * new-password fields and the button, and clearing it disables them again.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.text.Editable;

import com.galbeto.sdk.listeners.SimpleTextWatcher;

class CurrentPasswordTextWatcher extends SimpleTextWatcher {
    final ChangePasswordFragment fragment;

    CurrentPasswordTextWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setFieldsEnabled(s.length() > 0);
        fragment.changeButton.setEnabled(s.length() > 0);
    }
}
