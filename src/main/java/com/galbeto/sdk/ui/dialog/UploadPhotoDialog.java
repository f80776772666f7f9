/*
 * Configures the generic dialog in onCreate with an upload title, a motivation message, negative
 * and positive buttons, and a listener that starts a photo upload when confirmed.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.StringIds;

public class UploadPhotoDialog extends DefaultDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(StringIds.upload_photo));
		setMessage((CharSequence) getString(StringIds.photo_upload_motivation_flirtbomb));

		setButtonTypes(ButtonType.NEGATIVE, ButtonType.POSITIVE);
		setListener(new UploadMotivationListener(this));
	}

}
