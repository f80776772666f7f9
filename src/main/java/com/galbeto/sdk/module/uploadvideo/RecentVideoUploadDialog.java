/*
 * A concrete upload dialog that pairs RecentActionHandler with a direct upload through the app's
 * VideoUploadManager.
 */
package com.galbeto.sdk.module.uploadvideo;

public class RecentVideoUploadDialog extends UploadDialogBase {

    @Override
    protected VideoUploadActionListener createActionHandler() {
        return new RecentActionHandler(this);
    }

    @Override
    protected void sendVideo(String fileBoxId) {
        // fileBoxId receives selectedUri.toString() from UploadDialogSendClickListener once the
        // size and duration checks pass.
        app.getVideoUploadManager().uploadVideoFile(fileBoxId);
    }
}
