/*
 * Reacts to confirming the no-photos dialog by storing the confirmation in preferences, opening
 * the photo source chooser, then posting an AppEventMarker on the event bus, in that order.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.events.AppEventMarker;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class NoPhotosDialogCallback extends DefaultDialogListenerAdapter {
    final DialogManager outerManager;

    NoPhotosDialogCallback(DialogManager dm) {
        outerManager = dm;
    }

    @Override
    public void onPositive() {
        outerManager.app.getPreferenceManager().setNoFacebookPhotosConfirmed(true);
        outerManager.app.getFragmentMediator().showPhotoSourceChooser(true);
        outerManager.app.getEventBus().post(new AppEventMarker());
    }
}
