/*
 * Dialog listener whose positive answer clears the login fragment's resolving flag and restarts
 * the login flow.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class LoginConnectionListener extends DefaultDialogListenerAdapter {
    final BaseLoginFragment fragment;

    LoginConnectionListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        // The flag is cleared before the call, so the flow starts with it false.
        fragment.resolving = false;
        fragment.beginLoginFlow();
    }
}
