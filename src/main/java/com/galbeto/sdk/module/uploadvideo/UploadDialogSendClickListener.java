/*
 * Checks the selected video against the manager's duration and size limits when upload is tapped,
 * then either sends it or shows a toast.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.manager.VideoUploadManager;

import java.io.File;

class UploadDialogSendClickListener implements View.OnClickListener {

	final UploadDialogBase dialog;

	UploadDialogSendClickListener(UploadDialogBase dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This relies on dialog.selectedUri being non-null, since both lines read from it.
		long durationMillis = VideoUploadManager.getVideoDurationMs(dialog.getContext(), dialog.selectedUri);
		// File.length() returns 0 for a path that does not exist, so such a file passes the size
		// check.
		long sizeBytes = new File(dialog.selectedUri.getPath()).length();

		// The duration must lie within [min, max]; with a minimum of 3000 ms, for example, a 2000
		// ms clip gets the requirement toast.
		if (durationMillis < dialog.videoLimits.getMinVideoDurationMs() || durationMillis > dialog.videoLimits.getMaxVideoDurationMs()) {
			Toast.makeText(dialog.getContext(), StringIds.video_send_requirement, Toast.LENGTH_LONG).show();

		} else if (sizeBytes > dialog.videoLimits.getMaxVideoSizeBytes()) {
			Toast.makeText(dialog.getContext(), StringIds.video_send_error_file_too_big, Toast.LENGTH_LONG).show();

		} else {
			dialog.sendVideo(dialog.selectedUri.toString());
		}
		// The dialog closes whether the video was sent or rejected.
		dialog.dismissDialog();
	}
}
