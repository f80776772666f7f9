/*
 * Carries a list of FacebookPhoto objects; getPhotos returns the same list reference passed to the
 * constructor, not a copy.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

public class FacebookPhotosEvent {
    private List<FacebookPhoto> photos;

    public FacebookPhotosEvent(List<FacebookPhoto> photos) {
        this.photos = photos;
    }

    public List<FacebookPhoto> getPhotos() {
        return photos;
    }
}
