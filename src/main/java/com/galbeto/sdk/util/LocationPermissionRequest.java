/*
 * Dialog listener that requests the stored permissions from the system once the positive button is
 * pressed, always using request code 136.
 */
package com.galbeto.sdk.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

final class LocationPermissionRequest extends DefaultDialogListenerAdapter
{

	final Activity activity;
	final String[] permissions;

	LocationPermissionRequest(Activity activity, String[] permissions)
	{
		this.activity = activity;
		this.permissions = permissions;
	}

	@Override
	public void onPositive()
	{
		// Code handling the result event has to match this same fixed value.
		ActivityCompat.requestPermissions(activity, permissions, 136);
	}
}
