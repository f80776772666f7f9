/*
 * Finishes the capture activity, returning the recorded file's Uri string under "video_url" or a
 * cancelled result.
 */
package com.galbeto.sdk.module.uploadvideo.capture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

class CaptureSendClickListener implements View.OnClickListener {

	final CaptureVideoFragment fragment;

	CaptureSendClickListener(CaptureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The preview is released before its video path is read and the activity finishes.
		fragment.videoPreview.release();

		// An empty path yields RESULT_CANCELED with no intent.
		if (!TextUtils.isEmpty(fragment.videoPreview.getVideoPath())) {
			Intent intent = new Intent();
			intent.putExtra("video_url", Uri.fromFile(new File(fragment.videoPreview.getVideoPath())).toString());
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		} else {
			fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		}
		fragment.getActivity().finish();
	}
}
