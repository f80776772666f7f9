/*
 * Click handler for the video preview that stops playback when it is running and otherwise starts
 * it.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final ActiveChatVideoFragment fragment;

    PlayToggleClickListener(ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.playbackStarted) {
            fragment.hidePlayback();
        } else {
            // A click 300 ms after the last showPlayback or PhotoDeletedEvent is ignored. A click
            // after 600 ms starts playback.
            boolean canToggle = System.currentTimeMillis() - fragment.lastClickTime > 500L;
            if (canToggle) {
                fragment.showPlayback();
            }
        }
    }
}
