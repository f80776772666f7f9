/*
 * Maps clicks on the sheet's buttons to PhotoUploadAction values for the sheet's callback, then
 * dismisses the sheet.
 */
package com.galbeto.sdk.module.uploadphoto;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class PhotoUploadClickListener implements View.OnClickListener {
    final BasePhotoUploadSheet sheet;

    PhotoUploadClickListener(BasePhotoUploadSheet basePhotoUploadSheet) {
        this.sheet = basePhotoUploadSheet;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the callback is null do nothing, not even dismiss; any other
        // id, such as the close button, only dismisses.
        if (sheet.callback != null) {
            if (v.getId() == ViewIds.send_from_camera_btn) {
                sheet.callback.onPhotoAction(PhotoUploadAction.CAMERA);
            } else if (v.getId() == ViewIds.send_from_gallery_btn) {
                sheet.callback.onPhotoAction(PhotoUploadAction.GALLERY);
            } else if (v.getId() == ViewIds.send_from_fb_btn) {
                sheet.callback.onPhotoAction(PhotoUploadAction.FACEBOOK);
            }
            sheet.dismissSheet();
        }
    }
}
