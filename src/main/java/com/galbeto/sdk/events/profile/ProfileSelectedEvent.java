/*
 * Holds one Profile read by getProfile; ProfileSelectedFromListEvent and
 * ProfileSelectedFromMapEvent extend it and reuse that field.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileSelectedEvent {
    private Profile profile;

    public ProfileSelectedEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
