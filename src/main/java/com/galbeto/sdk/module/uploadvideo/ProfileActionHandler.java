/*
 * Maps the camera and gallery options of a ProfileVideoUploadDialog to profile events on the app's
 * event bus, each carrying that dialog's profile field.
 */
package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.events.profile.ProfileClosedEvent;
import com.galbeto.sdk.events.profile.ProfileOpenedEvent;

class ProfileActionHandler implements VideoUploadActionListener {

	final ProfileVideoUploadDialog dialog;

	ProfileActionHandler(ProfileVideoUploadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onActionSelected(VideoUploadAction action) {
		// The camera option posts ProfileOpenedEvent and the gallery option posts
		// ProfileClosedEvent; the dialog dismisses itself after this returns.
		switch (action) {
			case CAMERA:
				dialog.app.getEventBus().post(new ProfileOpenedEvent(dialog.profile));
				break;
			case GALLERY:
				dialog.app.getEventBus().post(new ProfileClosedEvent(dialog.profile));
				break;
		}
	}
}
