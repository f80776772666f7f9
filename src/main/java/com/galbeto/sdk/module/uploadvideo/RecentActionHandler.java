/*
 * Maps the camera and gallery options of a RecentVideoUploadDialog to parameterless profile events
 * on the app's event bus.
 */
package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.events.profile.ProfileCountEvent;
import com.galbeto.sdk.events.profile.ProfileRefreshEvent;

class RecentActionHandler implements VideoUploadActionListener {

	final RecentVideoUploadDialog dialog;

	RecentActionHandler(RecentVideoUploadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onActionSelected(VideoUploadAction action) {
		// The camera option posts ProfileRefreshEvent and the gallery option posts
		// ProfileCountEvent; UploadDialogBase dismisses afterwards.
		switch (action) {
			case CAMERA:
				dialog.app.getEventBus().post(new ProfileRefreshEvent());
				break;
			case GALLERY:
				dialog.app.getEventBus().post(new ProfileCountEvent());
				break;
		}
	}
}
