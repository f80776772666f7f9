/*
 * Click handler bound to one profile and one AskForManager. Each tap records a tracking event and
 * posts a progress event under the manager's tag. Only then does it ask the network manager for a
 * photo from that profile, by its id.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.model.GATracking;

import tn.network.core.models.data.profile.Profile;

class AskForClickListener implements View.OnClickListener {
    final AskForManager askForManager;
    final Profile profile;

    AskForClickListener(AskForManager askForManager1, Profile profile1) {
        super();
        askForManager = askForManager1;
        profile = profile1;
    }

    @Override
    public void onClick(View view) {
        askForManager.app.getTracker().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_ASKFOTOBTN_OK);
        askForManager.app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(askForManager.tag));
        askForManager.app.getNetworkManager().askForPhoto(profile.getId());
    }
}
