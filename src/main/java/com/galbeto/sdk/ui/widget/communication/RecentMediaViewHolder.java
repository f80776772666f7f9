/*
 * Holds the check mark, video badge and square thumbnail views of one recent media item, each
 * looked up once by id when the holder is created, plus a link back to its adapter.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.SquareImageViewByWidth;

public class RecentMediaViewHolder extends RecyclerView.ViewHolder {

    final RecentMediaAdapter adapter;
    AppCompatImageView checkMark;
    AppCompatImageView videoIcon;
    SquareImageViewByWidth thumb;

    public RecentMediaViewHolder(RecentMediaAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        checkMark = (AppCompatImageView) itemView.findViewById(ViewIds.check_mark);
        videoIcon = (AppCompatImageView) itemView.findViewById(ViewIds.video_icon);
        thumb = (SquareImageViewByWidth) itemView.findViewById(ViewIds.media_thumb);
    }

    /**
     * Returns the holder's current adapter position, which is RecyclerView.NO_POSITION while the
     * item's update is pending.
     */
    public int getBoundPosition() {
        return getAdapterPosition();
    }

}
