/*
 * Subclass of ProfileSelectedEvent that adds nothing; it only forwards the Profile to the parent.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileSelectedFromListEvent extends ProfileSelectedEvent {
    public ProfileSelectedFromListEvent(Profile profile) {
        super(profile);
    }
}
