/*
 * Handles the change-screen-name button: records a settings tracking event, then submits the text
 * now in the field, which submitScreenName strips of HTML before sending.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class ScreenNameClickListener implements View.OnClickListener {
    final ChangeScreenNameFragment fragment;

    ScreenNameClickListener(ChangeScreenNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDatingApplication().getTrackingManager().trackEvent(GATracking.Category.SETTINGS_SCREENNAME, GATracking.Action.CLICK,
                GATracking.Label.OK);
        String name = fragment.getEnteredName();
        fragment.submitScreenName(name);
    }
}
