/*
 * Reports the URI of the tapped recent photo to the list's selection listener, if one is set.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.model.RecentMedia;

class RecentPhotoClickListener implements View.OnClickListener {

    final RecentPhotosAdapter adapter;
    final RecyclerView.ViewHolder holder;

    RecentPhotoClickListener(RecentPhotosAdapter adapter,
                             RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.list.selectionListener != null) {
            // The item is looked up through the holder's adapter position at click time, so the
            // URI matches what the recycled view shows.
            adapter.list.selectionListener.onUriPicked(
                    adapter.media.get(holder.getAdapterPosition()).getUri());
        }
    }

}
