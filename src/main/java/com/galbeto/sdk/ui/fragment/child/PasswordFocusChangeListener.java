/*
 * When the retype field gains focus, checks the new password's length and, if it is invalid, sends
 * focus back to the new-password field.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    final ChangePasswordFragment fragment;

    PasswordFocusChangeListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!fragment.isPasswordLengthValid()) {
                // Focus is requested through a posted runnable rather than directly, so it happens
                // after the current focus change completes.
                v.post(new FocusRequestRunnable(this));
            }
        }

    }
}
