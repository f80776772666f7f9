/*
 * Callback that receives the loaded list of matched users.
 */
package com.galbeto.sdk.callbacks;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

public interface MatchesListener {
	void onMatchesLoaded(List<MatchesUser> matches);
}
