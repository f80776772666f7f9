/*
 * Drives press-and-hold recording: ACTION_DOWN schedules CaptureHoldRunnable, and ACTION_UP stops
 * any recording in progress.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.view.MotionEvent;
import android.view.View;

class CaptureTouchListener implements View.OnTouchListener {

	final CaptureVideoFragment fragment;

	CaptureTouchListener(CaptureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				fragment.touching = true;

				// Recording starts after a short hold, at least a second after the previous stop
				if (!fragment.videoPreview.isRecording() &&
						CaptureVideoFragment.isTouchInside(event.getRawX(), event.getRawY(), fragment.progressBar) &&
						(System.currentTimeMillis() - fragment.lastStopTime) > 1000L) {
					// The 100 ms delay makes recording need a hold; for example, with a stop at
					// 5000 ms, a press at 5800 ms is ignored because 800 is not above 1000.
					fragment.videoPreview.postDelayed(new CaptureHoldRunnable(this), 100L);
				}
			} break;

			case MotionEvent.ACTION_UP: {
				// Clearing this flag cancels the effect of any pending CaptureHoldRunnable.
				fragment.touching = false;

				if (fragment.videoPreview.isRecording()) {
					fragment.videoPreview.stopRecording();
					fragment.progressAnimator.cancel();
					// This stop time starts the one-second cooldown checked on the next
					// ACTION_DOWN.
					fragment.lastStopTime = System.currentTimeMillis();
				}
			} break;

			default:
				break;
		}

		// Returning true consumes every event, so ACTION_UP keeps arriving after ACTION_DOWN.
		return true;
	}
}
