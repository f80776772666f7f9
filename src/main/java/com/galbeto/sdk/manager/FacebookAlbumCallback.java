/*
 * Handles a Graph API albums response by parsing it, picking the first album named "Profile
 * Pictures", and asking the manager to fetch that album's photos. A FacebookPhotosCallback chained
 * to this object later sends those photos through the same manager.
 */
package com.galbeto.sdk.manager;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.facebook.FacebookAlbumParser;
import com.galbeto.sdk.util.Logger;

import java.util.List;

import org.json.JSONObject;

class FacebookAlbumCallback implements GraphRequest.Callback {

	final FacebookManager manager;

	FacebookAlbumCallback(FacebookManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		if (response.getError() == null) {
			JSONObject json = response.getJSONObject();
			try {
				FacebookAlbumParser fap = new FacebookAlbumParser();
				List<FacebookAlbum> albums = fap.parseAlbums(json);
				FacebookAlbum profileAlbum = null;
				for (FacebookAlbum album : albums) {
					// The match is exact and case-sensitive. If no album matches, nothing is
					// fetched and nothing is logged.
					if ("Profile Pictures".equals(album.getName())) {
						profileAlbum = album;
						break;
					}
				}

				if (profileAlbum != null) {
					manager.fetchAlbumPhotos(profileAlbum, new FacebookPhotosCallback(this));
				}

			} catch (Exception e) {
				Logger.logException(e);
			}
		} else {
			// An error response skips parsing entirely, and only its message is logged.
			Logger.error(FacebookManager.class.getName(), response.getError().getErrorMessage());
		}
	}
}
