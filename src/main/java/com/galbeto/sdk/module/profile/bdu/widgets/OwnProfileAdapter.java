/*
 * Builds the own-profile media grid with two fixed action tiles ahead of the media. getItemCount
 * adds two to the parent's count, and getItemViewType sends positions 0 and 1 to the two tile
 * types and every later position to media. onCreateViewHolder inflates a separate layout for each
 * type. onBindViewHolder hands media rows to RecentMediaAdapter, sets each tile's height to the
 * owner's column width, and makes a tile click post an event on the application's event bus.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.events.profile.ProfileBlockEvent;
import com.galbeto.sdk.events.profile.ProfileRefreshEvent;
import com.galbeto.sdk.ui.widget.communication.RecentMediaAdapter;
import com.galbeto.sdk.ui.widget.communication.RecentMediaViewHolder;

import java.util.List;

// The first two items are the upload photo and upload video buttons, the media follows
class OwnProfileAdapter extends RecentMediaAdapter {

    /**
     * Supplies columnWidth for tile height and app for inflation and the event bus.
     */
    final RecentMediaListOwnProfile owner;

    /**
     * Assigned 0, 1 and 2 in the constructor; the three methods that switch on view type only
     * agree while these values stay distinct.
     */
    private final int uploadPhotoViewType, uploadVideoViewType, mediaViewType;

    OwnProfileAdapter(RecentMediaListOwnProfile owner, List recentMedia) {
        super(owner, recentMedia);
        this.owner = owner;

        uploadPhotoViewType = 0;
        uploadVideoViewType = 1;
        mediaViewType = 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three media items the count is 5, so positions 0 and 1 are tiles and 2 to 4 are
        // media.
        if (position == 0)
            return uploadPhotoViewType;
        else if (position == 1)
            return uploadVideoViewType;
        else
            return mediaViewType;
    }

    @Override
    public void onBindViewHolder(RecentMediaViewHolder holder, int position) {
        // Media rows get the adapter position passed through unchanged; only the two tile types
        // are bound here.
        if (holder.getItemViewType() == mediaViewType)
            super.onBindViewHolder(holder, position);
        else if (holder.getItemViewType() == uploadPhotoViewType) {
            // Sizing the tile to the column width keeps it level with the media cells in the grid.
            holder.itemView.getLayoutParams().height = owner.columnWidth;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upload photo tile posts a ProfileBlockEvent, and the upload video tile
                    // below posts a ProfileRefreshEvent.
                    owner.app.getEventBus().post(new ProfileBlockEvent());
                }
            });
        } else if (holder.getItemViewType() == uploadVideoViewType) {
            holder.itemView.getLayoutParams().height = owner.columnWidth;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.app.getEventBus().post(new ProfileRefreshEvent());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // With an empty media list this returns 2, so both tiles still show.
        return super.getItemCount() + 2;
    }

    @Override
    public RecentMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view is inflated without attaching to parent, because RecyclerView attaches it
        // itself; all three are wrapped in OwnProfileViewHolder.
        if (viewType == uploadPhotoViewType)
            return new OwnProfileViewHolder(this, LayoutInflater.from(owner.app).inflate(LayoutResources.item_recent_media_upload_photo, parent, false));
        else if (viewType == uploadVideoViewType)
            return new OwnProfileViewHolder(this, LayoutInflater.from(owner.app).inflate(LayoutResources.item_recent_media_upload_video, parent, false));
        else
            return new OwnProfileViewHolder(this, LayoutInflater.from(owner.app).inflate(LayoutResources.item_recent_media, parent, false));
    }
}
