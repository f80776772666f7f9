/*
 * Receives the loaded photos, sends at most 20 of them through the manager and records in
 * preferences that Facebook photos were uploaded.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

class FacebookPhotosCallback implements FacebookPhotosListener {

	final FacebookAlbumCallback parent;

	FacebookPhotosCallback(FacebookAlbumCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPhotosLoaded(List<FacebookPhoto> photos) {
		// Send at most the first 20 photos
		if (photos.size() > 20)
			photos = photos.subList(0, 20);
		// An empty list sends nothing and leaves the preference unset.
		if (!photos.isEmpty()) {
			parent.manager.sendPhotos(photos);
			parent.manager.app.getPreferences().setFacebookPhotosUploaded(true);
		}
	}
}
