/*
 * Minimal holder for a recent photo item; the adapter uses its item view directly as the image
 * view.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecentPhotoViewHolder extends RecyclerView.ViewHolder {
    final RecentPhotosAdapter adapter;

    RecentPhotoViewHolder(RecentPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}
