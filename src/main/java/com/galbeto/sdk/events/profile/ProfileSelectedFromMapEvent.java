/*
 * Subclass of ProfileSelectedEvent with no additions; its constructor only forwards the Profile
 * upward.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileSelectedFromMapEvent extends ProfileSelectedEvent {
    public ProfileSelectedFromMapEvent(Profile profile) {
        super(profile);
    }
}
