/*
 * Appends each album's loaded photos to one shared list and counts the manager's latch down once
 * per call, so a latch sized to the album count reaches zero after one call per album.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

class FacebookPhotoListCallback implements FacebookPhotosListener{
    final List photos;
    final FacebookManager manager;

    FacebookPhotoListCallback(FacebookManager manager, List photos) {
        this.manager = manager;
        this.photos = photos;
    }

    @Override
    public void onPhotosLoaded(List<FacebookPhoto> photos) {
        // The latch is read at call time, so the count goes to whichever latch the manager holds
        // when the photos arrive.
        this.photos.addAll(photos);
        manager.latch.countDown();
    }
}
