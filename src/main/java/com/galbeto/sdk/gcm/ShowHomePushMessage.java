/*
 * A push message whose handle ignores the Intent, logs a debug line and asks the application's
 * navigator to show the home screen. The Context's application object must be a DatingApplication,
 * or the cast throws.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

public class ShowHomePushMessage extends BasePushMessage
{
	private final String tag2 = "ShowHomePushMessage";

	public ShowHomePushMessage(int smallIconRes, int largeIconRes, String title)
	{
		super(smallIconRes, largeIconRes, title);
	}

	@Override
	public void handle(Context context, Intent intentData)
	{
		Logger.logDebug(tag2, "=== Home notification ===");
		((DatingApplication) context.getApplicationContext()).getNavigator().showHome();
	}
}
