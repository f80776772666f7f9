/*
 * Callback for SocialPhotoUploadSheet that turns each of the four actions into a different profile
 * event on the application event bus. A picked photo URI is uploaded through the photo manager
 * without any profile.
 */
package com.galbeto.sdk.module.uploadphoto;

import com.galbeto.sdk.events.profile.ProfileBlockEvent;
import com.galbeto.sdk.events.profile.ProfileReportEvent;
import com.galbeto.sdk.events.profile.ProfileShareEvent;
import com.galbeto.sdk.events.profile.ProfileVisitEvent;

class SocialPhotoActions implements PhotoUploadCallback {

    final SocialPhotoUploadSheet sheet;

    SocialPhotoActions(SocialPhotoUploadSheet socialPhotoUploadSheet) {
        this.sheet = socialPhotoUploadSheet;
    }

    @Override
    public void onPhotoAction(PhotoUploadAction action) {
        // CAMERA posts a block event, GALLERY a share event, FACEBOOK a report event and INSTAGRAM
        // a visit event; none of these events carries data.
        switch (action){
            case CAMERA:
                sheet.app.getEventBus().post(new ProfileBlockEvent());
                break;
            case GALLERY:
                sheet.app.getEventBus().post(new ProfileShareEvent());
                break;
            case FACEBOOK:
                sheet.app.getEventBus().post(new ProfileReportEvent());
                break;
            case INSTAGRAM:
                sheet.app.getEventBus().post(new ProfileVisitEvent());
                break;
        }
    }

    @Override
    public void onPhotoUrl(String uri) {
        // Unlike ProfilePhotoActions, this calls uploadPhoto with only the URI and no profile.
        sheet.app.getPhotoManager().uploadPhoto(uri);
    }
}
