/*
 * Runnable posted by LoginInput.focusInput that moves keyboard focus to the login form's email
 * field when it runs.
 */
package com.galbeto.sdk.ui.widget.logininput;

class FocusRequester implements Runnable {
    final LoginInput input;

    FocusRequester(LoginInput input) {
        this.input = input;
    }

    @Override
    public void run() {
        input.emailField.requestFocus();
    }
}
