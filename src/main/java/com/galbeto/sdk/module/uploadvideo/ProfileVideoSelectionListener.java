/*
 * Handles a picked video for a ProfileVideoUploadDialog by storing its Uri and showing or hiding
 * that dialog's upload button.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.ui.widget.communication.UriCallback;

class ProfileVideoSelectionListener implements UriCallback {

	final ProfileVideoUploadDialog dialog;

	ProfileVideoSelectionListener(ProfileVideoUploadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onUriPicked(Uri uri) {
		// A null Uri, or one with an empty path, hides the button and leaves any earlier
		// selectedUri in place.
		if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
			dialog.selectedUri = uri;
			dialog.uploadButton.setVisibility(View.VISIBLE);
		} else {
			dialog.uploadButton.setVisibility(View.GONE);
		}
	}
}
