package com.galbeto.sdk.ui.fragment;

import android.view.View;

import tn.network.core.models.data.Video;

/**
 * Prepares the video at the current pager position: it shows a paused preview and asks the video
 * manager to load it.
 */
class VideoAutoPlayRunnable implements Runnable {
    private final ProfilePhotosFragment fragment;

    VideoAutoPlayRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The media at currentPosition must be a Video, or the cast throws, so this task suits
        // only video positions.
        final Video video = (Video) fragment.getProfile().getMedia().get(fragment.currentPosition);
        fragment.videoPreview.setPaused(true);
        fragment.videoPreview.setVisibility(View.VISIBLE);
        fragment.getDatingApplication().getVideoManager().loadVideo(video.getVideo());
    }
}
