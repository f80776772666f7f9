/*
 * Posted by PasswordFocusChangeListener after a failed length check, so focus returns to the
 * new-password field once the current focus change has finished.
 */
package com.galbeto.sdk.ui.fragment.child;

class FocusRequestRunnable implements Runnable {
    final PasswordFocusChangeListener passwordFocusChangeListener;

    FocusRequestRunnable(PasswordFocusChangeListener passwordFocusChangeListener) {
        this.passwordFocusChangeListener = passwordFocusChangeListener;
    }

    @Override
    public void run() {
        passwordFocusChangeListener.fragment.newPasswordLayout.getEditText().requestFocus();
    }
}
