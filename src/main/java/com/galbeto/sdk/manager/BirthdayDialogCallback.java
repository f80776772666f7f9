/*
 * Positive-button listener for the empty-birthday notice. It calls back into
 * RegistrationManager.showBirthdayDialog, which opens the date picker; the other callbacks fall
 * through to the adapter.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class BirthdayDialogCallback extends DefaultDialogListenerAdapter {
    final RegistrationManager manager;

    BirthdayDialogCallback(RegistrationManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.showBirthdayDialog();
    }
}
