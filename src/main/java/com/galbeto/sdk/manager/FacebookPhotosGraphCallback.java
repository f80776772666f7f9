/*
 * Handles the reply to a Graph API request for one album's photos. On success it parses the JSON
 * into photos, tags each with that album's id and name, and passes the list to the listener. On a
 * response error or a parse failure it calls the manager's showProgress(false, ...) with a message
 * instead, and the listener is not called.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.facebook.FacebookPhotoParser;
import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.util.Logger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.List;

import org.json.JSONObject;

class FacebookPhotosGraphCallback implements GraphRequest.Callback {
    final FacebookAlbum album;
    final FacebookPhotosListener callback;
    final FacebookManager manager;

    FacebookPhotosGraphCallback(FacebookManager manager, FacebookAlbum album, FacebookPhotosListener callback) {
        this.manager = manager;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response.getError() == null) {
            JSONObject resultJson = response.getJSONObject();
            FacebookPhotoParser parser = new FacebookPhotoParser();
            try {
                List<FacebookPhoto> photos = parser.parsePhotos(resultJson);
                // The album id and name come from the album given at construction, not from the
                // parsed JSON.
                for(FacebookPhoto photo : photos) {photo.setAlbumId(album.getId());
                    photo.setAlbumName(album.getName());
                }
                callback.onPhotosLoaded(photos);
            } catch (Exception e) {
                Logger.log(e);
                manager.showProgress(false, StringIds.error_when_try_to_get_data);
            }
        } else {
            // The Graph error's own message goes to the manager unchanged.
            String error = response.getError().getErrorMessage();
            manager.showProgress(false, error);
        }
    }
}
