/*
 * Dialog listener whose positive button opens photo upload, passing true, through the
 * AskForManager's application navigation manager; the other callbacks keep the adapter's
 * behaviour.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class AskForDialogCallback extends DefaultDialogListenerAdapter {
    final AskForManager askForManager;

    AskForDialogCallback(AskForManager askForManager1) {
        super();
        askForManager = askForManager1;
    }

    @Override
    public void onPositive() {
        askForManager.app.getNavigationManager().openPhotoUpload(true);
    }
}
