/*
 * Shared by both new-password fields: any edit clears the errors on both, and the button is
 * enabled only while the edited field has text.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.text.Editable;

import com.galbeto.sdk.listeners.SimpleTextWatcher;

class NewPasswordTextWatcher extends SimpleTextWatcher {
    final ChangePasswordFragment fragment;

    NewPasswordTextWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.newPasswordLayout.setError(null);
        fragment.retypePasswordLayout.setError(null);
        fragment.changeButton.setEnabled(s.length() > 0);
    }
}
