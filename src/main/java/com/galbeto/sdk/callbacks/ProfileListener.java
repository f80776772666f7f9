/*
 * Callback that hands a single loaded profile to the caller.
 */
package com.galbeto.sdk.callbacks;

import tn.network.core.models.data.profile.Profile;

public interface ProfileListener {
	void onProfileLoaded(Profile profile);
}
