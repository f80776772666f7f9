/*
 * Toggles the shared selection when a thumbnail is tapped: tapping the selected item clears it,
 * and tapping any other item selects it. The selection listener is then told whether anything is
 * selected.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.RecentMedia;

class RecentMediaClickListener implements View.OnClickListener {

    final RecentMediaAdapter adapter;
    final RecentMedia media;

    RecentMediaClickListener(RecentMediaAdapter adapter, RecentMedia media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        if (adapter.list.selectedMediaId == media.getId()) {
            adapter.list.selectedMedia = null;
            adapter.list.selectedMediaId = -1;
            adapter.list.selectionListener.onSelectionChanged(false);
        } else {
            adapter.list.selectedMedia = media;
            adapter.list.selectedMediaId = media.getId();
            adapter.list.selectionListener.onSelectionChanged(true);
        }
        // Rebinds every item, because both the old and the new check mark may need redrawing.
        adapter.notifyDataSetChanged();
    }

}
