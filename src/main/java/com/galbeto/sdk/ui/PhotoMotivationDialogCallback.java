/*
 * Button handler for the photo motivation dialog: negative dismisses the dialog it was built with,
 * while positive opens photo upload through the fragment mediator and leaves dismissing the dialog
 * to other code.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class PhotoMotivationDialogCallback extends DefaultDialogListenerAdapter {
    final DialogManager dialogManager;
    final DefaultDialog dialog;

    PhotoMotivationDialogCallback(DialogManager outerManager, DefaultDialog dialog) {
        this.dialogManager = outerManager;
        this.dialog = dialog;
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
    }

    @Override
    public void onPositive() {
        dialogManager.app.getFragmentMediator().showPhotoUpload();
    }
}
