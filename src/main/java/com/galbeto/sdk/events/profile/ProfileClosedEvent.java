/*
 * Subtype of ProfileHolderEvent that passes its Profile straight to the parent constructor.
 */
package com.galbeto.sdk.events.profile;

import tn.network.core.models.data.profile.Profile;

public class ProfileClosedEvent extends ProfileHolderEvent {
    public ProfileClosedEvent(Profile profile) {
        super(profile);
    }
}
