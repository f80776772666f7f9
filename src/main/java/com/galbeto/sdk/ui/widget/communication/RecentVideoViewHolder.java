/*
 * Plain holder that keeps a reference to its adapter; binding looks up views by id.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecentVideoViewHolder extends RecyclerView.ViewHolder {
    final RecentVideosAdapter adapter;

    RecentVideoViewHolder(RecentVideosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
