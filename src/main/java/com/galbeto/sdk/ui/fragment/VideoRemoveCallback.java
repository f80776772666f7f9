/*
 * Dialog listener whose positive answer makes the owning OwnPhotosFragment delete its video; the
 * deletion runs only through that confirming callback.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

class VideoRemoveCallback extends DefaultDialogListenerAdapter {

    final OwnPhotosFragment owner;

    VideoRemoveCallback(OwnPhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.deleteVideo();
    }
}
