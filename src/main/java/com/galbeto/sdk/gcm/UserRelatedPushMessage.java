/*
 * Resolves the user id in the push Intent to a Profile before a subclass navigates. With no id,
 * handle calls onProfileMissing. With a cached profile, it dispatches at once. Otherwise it
 * registers itself for ProfileAction events and requests the profile. onServerAction then reloads
 * the profile from the cache, or builds a placeholder holding just the id, and dispatches again.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public abstract class UserRelatedPushMessage extends BasePushMessage
{
	
	protected String userId;
	
	protected DatingApplication app;
	
	protected Profile profile;

	public UserRelatedPushMessage(int smallIconRes, int largeIconRes, String title)
	{
		super(smallIconRes, largeIconRes, title);
	}

	@Override
	public void handle(Context context, Intent intent)
	{
		app = (DatingApplication) context.getApplicationContext();
		String userId = intent.getStringExtra(app.getPushConfig().getUserIdExtraKey());
		if (TextUtils.isEmpty(userId)) {
			onProfileMissing();
			return;
		}
		profile = app.getUserManager().getCachedProfile(userId);
		
		if (profile == null) {
			// wait for the profile to be loaded from the server
			app.getNetworkManager().registerServerAction(this, ProfileAction.class, new Class[0]);
			
			// Only this branch stores the id in the field that onServerAction compares against;
			// the local variable declared above shadows that field.
			this.userId = userId;
			app.getNetworkManager().requestProfile(userId, "UserRelatedPushMessage.handle");
		} else {
			dispatchProfile();
		}
		Logger.logDebug(getTag2(),
				"ShowUserProfilePushMessage: handle " + userId);
	}
	
	public void onServerAction(ProfileAction action) {
		String actionUserId = action.getUserId();
		if (!TextUtils.isEmpty(actionUserId) && actionUserId.equals(userId)) {
			profile = app.getUserManager().getCachedProfile(userId);
			if (profile == null) {
				profile = createPlaceholderProfile(userId);
			}
		}
		dispatchProfile();
	}
	
	
	/**
	 * Unregisters first so that a ready profile stops further callbacks. onProfileReady runs only
	 * when PropertyHelper.valuesMap is non-empty and a profile exists; otherwise the listener is
	 * registered again to retry on the next ProfileAction.
	 */
	private final void dispatchProfile() {
		app.getNetworkManager().unregisterServerAction(this, ProfileAction.class);
		
		if (PropertyHelper.valuesMap.size() > 0 && profile != null) {
			onProfileReady();
		}
		else
			app.getNetworkManager().registerServerAction(this, ProfileAction.class, new Class[0]);
	}


	protected abstract void onProfileReady();

	protected abstract void onProfileMissing();

	protected abstract String getTag2();
	
	private Profile createPlaceholderProfile(String userId)
	{
		Profile profile = app.getUserManager().createProfile();
		profile.setId(userId);
		return profile;
	}
}
