/*
 * Playback callback for a ProgressVideoView that hides the view's preview image when onCompleted
 * is reported.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.module.uploadvideo.widget.PlaybackCallback;

class VideoProgressHideListener implements PlaybackCallback {

    final ProgressVideoView view;

    VideoProgressHideListener(ProgressVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        view.previewImage.setVisibility( View.GONE );
    }
}
