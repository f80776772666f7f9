/*
 * Starts recording when a press has lasted its delay, as scheduled by CaptureTouchListener on
 * ACTION_DOWN.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.content.pm.ActivityInfo;
import android.view.View;

class CaptureHoldRunnable implements Runnable {

	final CaptureTouchListener touchHandler;

	CaptureHoldRunnable(CaptureTouchListener touchHandler) {
		this.touchHandler = touchHandler;
	}

	@Override
	public void run() {
		// An ACTION_UP within the 100 ms delay clears touching, so a short tap never starts
		// recording.
		if (touchHandler.fragment.touching && touchHandler.fragment.videoPreview != null) {
			// Zeroing lastStopTime lets the one-second cooldown pass until this recording stops.
			touchHandler.fragment.lastStopTime = 0;
			touchHandler.fragment.videoPreview.startRecording();
			touchHandler.fragment.noteView.setVisibility(View.GONE);
			// The orientation is locked while recording.
			touchHandler.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			touchHandler.fragment.startProgressAnimation();
		}
	}
}
