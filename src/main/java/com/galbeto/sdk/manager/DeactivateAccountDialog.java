/*
 * Listens to the first deactivate-account prompt. Cancelling passes to the UI manager's cancel
 * handling. Confirming logs an analytics event and then opens the deactivate-account dialog, wired
 * to the user manager's refresh listener.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class DeactivateAccountDialog extends DefaultDialogListenerAdapter {
    final UserManager userManager;

    DeactivateAccountDialog(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void onNegative() {
            userManager.app.getUiManager().handleDialogCancel();
    }

    @Override
    public void onPositive() {
        userManager.app.getAnalytics().trackEvent(GATracking.CustomEvent.SETTINGS_CLICK_DEACTIVATEACC_OK);
        userManager.app.getDialogManager().showDeactivateAccountDialog(userManager.refreshDialogListener);
    }
}
