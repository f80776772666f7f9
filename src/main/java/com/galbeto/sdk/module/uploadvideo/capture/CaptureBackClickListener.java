/*
 * Sends taps on the capture screen's back button to CaptureVideoFragment.handleBackPressed.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {

	final CaptureVideoFragment fragment;

	CaptureBackClickListener(CaptureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.handleBackPressed();
	}
}
