/*
 * Shows the profile of the user named in the push once that profile is available, or the home
 * screen when the push sent no user id. onProfileReady delegates to the protected loadProfile,
 * which subclasses can override.
 */
package com.galbeto.sdk.gcm;

import com.galbeto.sdk.util.Logger;

public class ShowUserProfilePushMessage extends UserRelatedPushMessage
{
	private final String tag4 = "ShowUserProfilePushMessage";

	public ShowUserProfilePushMessage(PushAction action, int smallIconRes, int largeIconRes,
			String title)
	{
		super(smallIconRes, largeIconRes, title);
	}

	@Override
	protected void onProfileReady()
	{
		loadProfile();
	}

	@Override
	protected void onProfileMissing()
	{
		app.getNavigator().showHome();
	}

	@Override
	protected String getTag2()
	{
		return tag4;
	}

	protected void loadProfile() {
		Logger.logDebug(getTag2(), "=== Process user profile notification ===");
		app.getNavigator().showUserProfile(profile);
	}
}
