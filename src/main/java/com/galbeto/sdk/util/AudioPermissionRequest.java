/*
 * Dialog listener that, when the user presses the positive button, asks the system for the stored
 * permissions using the caller's request code; no other button is overridden here.
 */
package com.galbeto.sdk.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

final class AudioPermissionRequest extends DefaultDialogListenerAdapter
{

	final Activity activity;
	final String[] permissions;
	final int requestCode;

	AudioPermissionRequest(Activity activity, String[] permissions, int requestCode)
	{
		this.activity = activity;
		this.permissions = permissions;
		this.requestCode = requestCode;
	}

	@Override
	public void onPositive()
	{
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}
}
