/*
 * Passes a URI picked from the recent photos list to the sheet's callback as a string, then
 * dismisses the sheet.
 */
package com.galbeto.sdk.module.uploadphoto;

import android.net.Uri;

import com.galbeto.sdk.ui.widget.communication.UriCallback;

class RecentPhotoSelectListener implements UriCallback {
    final BasePhotoUploadSheet sheet;

    RecentPhotoSelectListener(BasePhotoUploadSheet basePhotoUploadSheet) {
        this.sheet = basePhotoUploadSheet;
    }

    @Override
    public void onUriPicked(Uri uri) {
        // Relies on callback having been set by onCreateView before the list can report a pick.
        sheet.callback.onPhotoUrl(uri.toString());
        sheet.dismissSheet();
    }
}
