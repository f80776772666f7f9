/*
 * Recomputes the submit button state after every edit, enabling it only while the text differs
 * from the current screen name.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.text.Editable;

import com.galbeto.sdk.listeners.SimpleTextWatcher;

class ScreenNameTextWatcher extends SimpleTextWatcher {
    final ChangeScreenNameFragment fragment;

    ScreenNameTextWatcher(ChangeScreenNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateSubmitState();
    }
}
