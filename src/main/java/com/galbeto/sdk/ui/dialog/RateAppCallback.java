/*
 * Handles the rate-app dialog's buttons: both record a click event with the dialog's own tracking
 * label, and the positive one also opens the app rating screen and posts a profile update event.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.events.ProfileUpdateEvent;
import com.galbeto.sdk.model.GATracking;

class RateAppCallback extends DefaultDialogListenerAdapter {
    final ReviewDialog dialog;

    RateAppCallback(ReviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegative() {
        // Declining only records the tracking event.
        dialog.application.getTrackingManager().trackEvent(GATracking.Category.RATE_APP,
                GATracking.Action.CLICK, dialog.trackingLabels.negativeLabel);
    }

    @Override
    public void onPositive() {
        dialog.application.getNavigationManager().openRateApp();
        dialog.application.getEventBus().post(new ProfileUpdateEvent());
        dialog.application.getTrackingManager().trackEvent(GATracking.Category.RATE_APP,
                GATracking.Action.CLICK, dialog.trackingLabels.positiveLabel);
    }
}
