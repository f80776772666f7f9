package com.galbeto.sdk.manager;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;

/**
 * Receives deferred app link data from the Facebook SDK and passes its target uri to the tracking manager.
 */
class FacebookAppLinkListener implements AppLinkData.CompletionHandler {
    final TrackingManager manager;

    FacebookAppLinkListener(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        if (appLinkData == null) {
            return;
        }

        Uri uri = appLinkData.getTargetUri();
        if (uri == null) {
            manager.logEvent("appLinkData exists, but uri="+ uri);
        } else {
            manager.onFacebookUriReceived(uri);
        }
    }
}
