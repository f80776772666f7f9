/*
 * Lets the keyboard's done action on the retype field submit the password change, just like
 * tapping the button.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final ChangePasswordFragment fragment;

    PasswordEditorActionListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean approved = false;
        // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitPasswordChange();
            approved = true;
        }
        return approved;
    }
}
