/*
 * On the positive button of the upload dialog, asks the application's photo upload manager to
 * start an upload with false; the other buttons do nothing.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.DatingApplication;

class UploadMotivationListener extends DefaultDialogListenerAdapter {
	final UploadPhotoDialog dialog;

	UploadMotivationListener(UploadPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPositive() {
		((DatingApplication) dialog.getActivity().getApplication()).getPhotoUploadManager().startPhotoUpload(
				false);
	}
}
