/*
 * Handles the maintenance dialog's buttons: positive ends the whole process through
 * System.exit(0), but only when the dialog manager still has an activity, and neutral and negative
 * do nothing.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DefaultDialogListener;

class MaintenanceDialogCallback implements DefaultDialogListener {
    final DialogManager dialogManager;

    MaintenanceDialogCallback(DialogManager outerManager) {
        this.dialogManager = outerManager;
    }

    @Override
    public void onPositive() {
        if (dialogManager.activity != null) {
            System.exit(0);
        }
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}
