/*
 * Confirm-only dialog listener that shows a UI-blocking progress indicator tagged "UserManager"
 * and then sends the user request; other buttons keep the adapter defaults.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class ProgressSimpleDialog extends DefaultDialogListenerAdapter {
    final UserManager userManager;

    ProgressSimpleDialog(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void onPositive() {
        userManager.app.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi("UserManager"));
        userManager.app.getNetworkManager().sendUserRequest();
    }
}
