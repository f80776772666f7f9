/*
 * Handles the OK button on the profile screen: it logs a standard tracker event and a custom
 * event, then posts ProfileLikeEvent on the app event bus.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.profile.ProfileLikeEvent;
import com.galbeto.sdk.model.GATracking;

class ProfileOkClickListener implements View.OnClickListener{
    final LikeOrNotActions actions;

    ProfileOkClickListener(LikeOrNotActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View view) {

        actions.app.getTracker().trackEvent(GATracking.Category.USER_PROFILE, GATracking.Action.CLICK, GATracking.Label.LIKE_OR_NOT_PROFILE_BUTTON);
        actions.app.getTracker().trackCustomEvent(GATracking.CustomEvent.LIKEORNOT_CLICK_PROFILEINFO_OK);
        // The click itself changes no state here. Whatever happens next is up to the bus
        // subscribers.
        actions.app.getEventBus().post(new ProfileLikeEvent());
    }
}
