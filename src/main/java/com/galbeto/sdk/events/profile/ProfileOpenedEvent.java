/*
 * Subtype of ProfileHolderEvent that hands its Profile directly to the parent constructor.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileOpenedEvent extends ProfileHolderEvent {
    public ProfileOpenedEvent(Profile profile) {
        super(profile);
    }
}
