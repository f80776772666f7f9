package com.galbeto.sdk.ui.dialog;

import android.view.View;

class SendPhotoClickListener implements View.OnClickListener {
	final SendPhotoDialog dialog;

	SendPhotoClickListener(SendPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.application.getPhotoUploadManager().uploadPhoto(dialog.contentUri, dialog.saveToProfileCheck.isChecked());
		dialog.dismiss();
	}
}
