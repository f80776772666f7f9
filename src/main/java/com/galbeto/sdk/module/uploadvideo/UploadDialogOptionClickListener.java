/*
 * Forwards clicks on the camera, gallery and close buttons to UploadDialogBase.onOptionClicked.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.view.View;

class UploadDialogOptionClickListener implements View.OnClickListener {

	final UploadDialogBase dialog;

	UploadDialogOptionClickListener(UploadDialogBase dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onOptionClicked(v);
	}
}
