/*
 * Toggles which video is selected in the owning RecentVideosList and reports the resulting URI, or
 * null after a deselect, to that list's UriCallback.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.RecentMedia;

class RecentVideoClickListener implements View.OnClickListener {
    final RecentVideosAdapter adapter;
    final RecentMedia media;

    RecentVideoClickListener(RecentVideosAdapter adapter, RecentMedia media) {
        this.adapter = adapter;
        this.media = media;
    }

    // Toggles the selection of the clicked video
    @Override
    public void onClick(View v) {
        // Example: if id 5 is selected, clicking item 5 resets the selection to -1 and null;
        // clicking item 7 instead selects 7.
        if (adapter.videosList.selectedMediaId == media.getId()) {
            adapter.videosList.selectedMediaId = -1;
            adapter.videosList.selectedMedia = null;
        } else {
            adapter.videosList.selectedMediaId = media.getId();
            adapter.videosList.selectedMedia = media;
        }

        // Every row is rebound so the previously checked row loses its mark.
        adapter.notifyDataSetChanged();

        if (adapter.videosList.selectionListener != null)
            adapter.videosList.selectionListener.onUriPicked(adapter.videosList.selectedMediaId != -1 ? media.getUri() : null);

    }
}
