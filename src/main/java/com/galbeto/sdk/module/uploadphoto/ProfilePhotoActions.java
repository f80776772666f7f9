/*
 * Callback for ProfilePhotoUploadSheet: CAMERA and GALLERY post profile selection events carrying
 * the sheet's profile, and a picked photo URI is sent through the photo manager for that profile.
 */
package com.galbeto.sdk.module.uploadphoto;

import com.galbeto.sdk.events.profile.ProfileSelectedFromListEvent;
import com.galbeto.sdk.events.profile.ProfileSelectedFromMapEvent;

class ProfilePhotoActions implements PhotoUploadCallback {

    final ProfilePhotoUploadSheet sheet;

    ProfilePhotoActions(ProfilePhotoUploadSheet profilePhotoUploadSheet) {
        this.sheet = profilePhotoUploadSheet;
    }

    @Override
    public void onPhotoAction(PhotoUploadAction action) {
        // FACEBOOK and INSTAGRAM match no case and post nothing.
        switch (action){
            case CAMERA:
                // The profile is read when the click arrives, so it is null if onProfileLoaded has
                // not run yet.
                sheet.app.getEventBus().post(new ProfileSelectedFromListEvent(sheet.profile));
                break;
            case GALLERY:
                sheet.app.getEventBus().post(new ProfileSelectedFromMapEvent(sheet.profile));
                break;
        }
    }

    @Override
    public void onPhotoUrl(String uri) {
        sheet.app.getPhotoManager().sendPhoto(sheet.profile, uri);
    }
}
