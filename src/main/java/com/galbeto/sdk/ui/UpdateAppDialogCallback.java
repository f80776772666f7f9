/*
 * Button handler for the app update dialog, holding the manager it reaches the app through and the
 * dialog it controls. Positive opens the update screen and then dismisses the dialog; negative
 * dismisses first and then reports the decline to the fragment mediator.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class UpdateAppDialogCallback extends DefaultDialogListenerAdapter {
    final DialogManager dialogManager;
    final DefaultDialog dialog;

    UpdateAppDialogCallback(DialogManager outerManager, DefaultDialog dialog) {
        this.dialogManager = outerManager;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        dialogManager.app.getFragmentMediator().openAppUpdate();
        dialog.dismiss();
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
        dialogManager.app.getFragmentMediator().onAppUpdateDeclined();
    }
}
