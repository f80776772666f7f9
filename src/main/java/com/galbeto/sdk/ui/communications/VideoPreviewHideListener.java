/*
 * Hides the video fragment's progress bar once the preview reports that it is ready to play.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.module.uploadvideo.widget.PreparedCallback;

class VideoPreviewHideListener implements PreparedCallback {

    final ActiveChatVideoFragment fragment;

    VideoPreviewHideListener(ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
