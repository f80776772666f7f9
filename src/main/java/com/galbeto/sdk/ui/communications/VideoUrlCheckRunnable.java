/*
 * Runs 100 ms after showPlayback and shows the video fragment's progress bar only when the
 * message's video URL is not yet in the video cache.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class VideoUrlCheckRunnable implements Runnable {

    final ActiveChatVideoFragment fragment;

    VideoUrlCheckRunnable(ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Requires a bound message, because message is null until bindMessage runs.
        String url = fragment.message.getImbVideo().getVideoUrl();

        boolean isCached = fragment.getDatingApplication().getVideoCache().isCached(url);
        if (!isCached) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
