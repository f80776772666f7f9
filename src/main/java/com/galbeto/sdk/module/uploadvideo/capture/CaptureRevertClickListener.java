/*
 * Switches the capture preview between cameras when its button is tapped.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.view.View;

class CaptureRevertClickListener implements View.OnClickListener {

	final CaptureVideoFragment fragment;

	CaptureRevertClickListener(CaptureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.videoPreview.switchCamera();
	}
}
