/*
 * Preparation callback for the video preview that hides the fragment's loading indicator once the
 * video is ready.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.module.uploadvideo.widget.PreparedCallback;

class VideoPreviewCallback implements PreparedCallback {

    private final ProfilePhotosFragment fragment;

    VideoPreviewCallback(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.loadingProgress.setVisibility(View.GONE);
    }
}
