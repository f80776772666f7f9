/*
 * Handles the Graph API albums response by parsing the albums, resetting the manager's shared
 * latch to the album count and starting photo loading for each album. A parse failure or request
 * error becomes an error message, shown through showProgress, and also logs the user out when
 * uploadAfterLogin is set.
 */
package com.galbeto.sdk.manager;

import android.text.TextUtils;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.facebook.FacebookAlbumParser;
import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.util.Logger;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookAlbumsCallback implements GraphRequest.Callback {
    final FacebookManager manager;

    FacebookAlbumsCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        String error = null;
        manager.showProgress(false, null);
        if (response.getError() == null) {
            try {
                JSONObject resultJson = response.getJSONObject();
                FacebookAlbumParser parser = new FacebookAlbumParser();
                List<FacebookAlbum> facebookAlbums = parser.parseAlbums(resultJson);
                // The latch is replaced before loadAlbumsPhotos so the loads count down this new
                // latch; with zero albums the count is 0 and a waiter returns at once.
                manager.latch = new CountDownLatch(facebookAlbums.size());
                // Without a current access token, no photos are loaded; the latch is still reset,
                // and no error is shown for this case.
                if (AccessToken.getCurrentAccessToken() != null) {
                    manager.loadAlbumsPhotos(facebookAlbums);
                }
            } catch (JSONException e) {
                Logger.log(e);
                error = manager.app.getString(StringIds.error_when_try_to_get_data);
            }

        } else {
            FacebookRequestError requestException = response.getError();
            error = requestException.getErrorMessage();
        }

        // error stays null on success, so this runs only after a parse failure or a request error.
        if (!TextUtils.isEmpty(error)) {
            //show error message
            manager.showProgress(false, error);
            if (manager.uploadAfterLogin) {
                manager.logout();
            }
        }
    }
}
