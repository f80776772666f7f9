/*
 * View holder that wraps a HorizontalPhotoView item and keeps the adapter that created it; binding
 * happens in the adapter, not here.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HorizontalPhotoViewHolder extends RecyclerView.ViewHolder {

    final HorizontalPhotoAdapter2 adapter;

    HorizontalPhotoViewHolder(HorizontalPhotoAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
