/*
 * Handles taps on another user's main photo. If the profile has any photo or video, it logs a
 * tracking event and opens the media viewer at the first item of the profile's media list;
 * otherwise the tap does nothing.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class OtherPhotoClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    OtherPhotoClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.profile.hasPhotos() || fragment.profile.hasVideos()) {
            fragment.getApp().getTracker().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);
            String mediaId = fragment.profile.getMedia().get(0).getId();
            fragment.getApp().getFragmentMediator().showMedia(fragment.profile, mediaId);
        }
    }
}
