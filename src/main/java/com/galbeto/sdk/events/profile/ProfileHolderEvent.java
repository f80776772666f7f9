/*
 * Base class holding one Profile; ProfileOpenedEvent and ProfileClosedEvent extend it to share
 * getProfile.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileHolderEvent {
    private Profile profile;

    public ProfileHolderEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
