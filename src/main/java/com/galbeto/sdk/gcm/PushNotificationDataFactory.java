/*
 * Builds the BasePushMessage for a PushAction. Wink, view and matches produce a
 * ShowUserProfilePushMessage, mail produces a ShowMailPushMessage, and any other action produces a
 * ShowHomePushMessage that reuses the chat icon and mail title. Icons come from DrawableResources,
 * and titles are resolved through the stored Context. The requested action is always set on the
 * result afterwards, so getAction() matches the input even in the default branch.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.gcm.BasePushMessage.PushAction;

import tn.network.core.models.data.profile.Gender;

public class PushNotificationDataFactory
{
	protected Context context;

	public PushNotificationDataFactory(Context context)
	{
		this.context = context;
	}

	public BasePushMessage createMessage(PushAction action, Gender gender)
	{
		BasePushMessage result = null;
		// A null action throws NullPointerException here, because a switch on an enum needs a
		// non-null value.
		switch (action) {
		case ACTION_TYPE_WINK:
			result = new ShowUserProfilePushMessage(PushAction.ACTION_TYPE_WINK,
					DrawableResources.ic_notification_wink, DrawableResources.icon,
					context.getString(StringIds.phoenix_push_wink));
			break;
		case ACTION_TYPE_VIEW:
			result = new ShowUserProfilePushMessage(PushAction.ACTION_TYPE_VIEW,
					DrawableResources.ic_notification_visitor, DrawableResources.icon,
					context.getString(StringIds.phoenix_push_view));
			break;
		case ACTION_TYPE_MAIL:
			result = new ShowMailPushMessage(DrawableResources.ic_notification_chat,
					DrawableResources.icon,
					context.getString(StringIds.phoenix_push_mail_message));
			break;
		case ACTION_TYPE_MATCHES:
			// Only this branch reads gender, so gender must be non-null for matches; a name of
			// exactly "female" selects the female icon, and any other name selects the male one.
			if (gender.getName().equals("female")) {
				result = new ShowUserProfilePushMessage(PushAction.ACTION_TYPE_MATCHES,
						DrawableResources.ic_notification_matches_female_stub, DrawableResources.icon,
						context.getString(StringIds.phoenix_push_match));
			} else {
				result = new ShowUserProfilePushMessage(PushAction.ACTION_TYPE_MATCHES,
						DrawableResources.ic_notification_matches_male_stub, DrawableResources.icon,
						context.getString(StringIds.phoenix_push_match));
			}
			
			break;
		default:
			result = new ShowHomePushMessage(DrawableResources.ic_notification_chat,
					DrawableResources.icon,
					context.getString(StringIds.phoenix_push_mail_message));
		}
		result.setAction(action);
		return result;
	}
}
