/*
 * Two-button dialog listener. Cancelling goes to the UI manager's cancel handling. Confirming
 * first shows a UI-blocking progress indicator tagged "UserManager" and then sends the user
 * confirmation request.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class ProgressActionDialog extends DefaultDialogListenerAdapter {
    final UserManager userManager;

    ProgressActionDialog(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void onNegative() {
        userManager.app.getUiManager().handleDialogCancel();
    }

    @Override
    public void onPositive() {
        userManager.app.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi("UserManager"));
        userManager.app.getNetworkManager().sendUserConfirmation();
    }
}
