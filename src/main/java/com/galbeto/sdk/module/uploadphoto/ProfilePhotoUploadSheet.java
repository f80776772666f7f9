/*
 * An upload sheet tied to a profile: onProfileLoaded stores the profile that ProfilePhotoActions,
 * built by createCallback, reads when it posts events or sends photos.
 */
package com.galbeto.sdk.module.uploadphoto;

import com.galbeto.sdk.callbacks.ProfileListener;

import tn.network.core.models.data.profile.Profile;

public class ProfilePhotoUploadSheet extends BasePhotoUploadSheet implements ProfileListener {

    /**
     * Package-private so ProfilePhotoActions can read it; null until onProfileLoaded runs.
     */
    Profile profile;

    @Override
    protected PhotoUploadCallback createCallback(){
        return new ProfilePhotoActions(this);
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;
    }
}
