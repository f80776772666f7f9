/*
 * Button handler for the safe mode dialog: positive turns on safe mode through the fragment
 * mediator, and negative posts a GalleryEvent on the app event bus for whatever listens for it.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.events.GalleryEvent;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class SafeModeDialogCallback extends DefaultDialogListenerAdapter {
    final DialogManager dialogManager;

    SafeModeDialogCallback(DialogManager outerManager) {
        this.dialogManager = outerManager;
    }

    @Override
    public void onPositive() {
        dialogManager.app.getFragmentMediator().enableSafeMode();
    }

    @Override
    public void onNegative() {
        dialogManager.app.getEventBus().post(new GalleryEvent());
    }
}
