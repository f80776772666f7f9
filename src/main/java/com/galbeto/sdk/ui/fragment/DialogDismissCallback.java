/*
 * Dialog listener for the login fragment: a positive answer clears the resolving flag and starts
 * the login flow again.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class DialogDismissCallback extends DefaultDialogListenerAdapter {

    private final BaseLoginFragment fragment;

    DialogDismissCallback(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        // The flag is cleared before beginLoginFlow so that the restarted flow does not see a
        // resolution still in progress.
        fragment.resolving = false;
        fragment.beginLoginFlow();
    }
}
