/*
 * Blocks a user by placing the profile's id in the URL path; getUser returns the same profile.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;

public class BlockUserAction extends ServerAction<ServerResponse> {


	private Profile user;

	public BlockUserAction(Profile user) {
		this.user = user;
	}

	@Override
	public String getUrl() {
		// user must be non-null, or building the URL throws.
		return "/blocked/block/id/" + user.getId();
	}

	public Profile getUser() {
		return user;
	}

}
