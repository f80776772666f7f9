/*
 * Click handler for one photo item. At click time it looks up the Media at the holder's current
 * adapter position, not a position stored at bind time, and passes it to the container's listener.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HorizontalPhotoClickListener implements View.OnClickListener {

    final HorizontalPhotoAdapter2 adapter;
    final RecyclerView.ViewHolder holder;

    HorizontalPhotoClickListener(HorizontalPhotoAdapter2 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.container.listener.onMediaSelected(adapter.photos.get(holder.getAdapterPosition()));
    }
}
