/*
 * Preloads the full-size URLs of every photo in a profile through the base preloader, counting the
 * URLs for which preloadUrl returns true and logging the rest as already in cache.
 */
package com.galbeto.sdk.util.images;

import android.content.Context;

import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

public class UserProfileImagePreloader extends BaseImagePreloader {
	/**
	 * Returned by getTag and used as the log tag.
	 */
	private final String tag = "UserProfileImagePreloader";
	public UserProfileImagePreloader(Context ctx) {
		super(ctx);
	}

	public void loadUser(Profile userProfile) {
		int imagesToLoadCount = 0;
		for (Photo photo : userProfile.getPhotos()) {
			if (preloadUrl(photo.getFullSizeUrl())) {
				imagesToLoadCount++;
			}
		}

		// The alreadyInCache figure is the photo count minus the URLs for which preloadUrl
		// returned true.
		Logger.log(tag, "loadUser() imagesToLoadCount=" + imagesToLoadCount +
				" alreadyInCache=" + (userProfile.getPhotos().size() - imagesToLoadCount));
	}

	@Override
	protected String getTag() {
		return tag;
	}
}
