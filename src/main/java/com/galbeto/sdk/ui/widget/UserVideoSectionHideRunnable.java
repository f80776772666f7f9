/*
 * Runnable that stops the video, removes the preview image, play button and progress bar from
 * layout, then gives focus to the video view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserVideoSectionHideRunnable implements Runnable {

    final UserVideoSection section;

    UserVideoSectionHideRunnable(UserVideoSection section) {
        this.section = section;
    }

    @Override
    public void run() {
        this.section.stopVideo();
        this.section.previewImage.setVisibility(View.GONE);
        this.section.playButton.setVisibility(View.GONE);
        this.section.progressBar.setVisibility(View.GONE);
        this.section.videoView.requestFocus();
    }
}
