/*
 * Binds a list of recent media items into a grid of square thumbnails for a RecentMediaList, whose
 * fields supply the context, column width, image loaders and current selection. Binding an item
 * loads its thumbnail and shows a video badge for non-photo items. It also marks the selected item
 * and attaches a click listener, which toggles the selection on the shared list and rebinds every
 * item.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.RecentMedia;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecentMediaAdapter extends RecyclerView.Adapter<RecentMediaViewHolder> {

    /**
     * The list is kept as given, and both getItemCount and binding read it directly, so changes to
     * it show only after the adapter is notified.
     */
    private List<RecentMedia> media;
    /**
     * Package-visible so that holders and click listeners can reach the shared selection state
     * through it.
     */
    final RecentMediaList list;

    protected RecentMediaAdapter(RecentMediaList recentMediaList, List<RecentMedia> mediaList) {
        list = recentMediaList;
        media = mediaList;
    }

    @Override
    public RecentMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(list.app);
        View view = layoutInflater.inflate(LayoutResources.item_recent_media, parent, false);
        return new RecentMediaViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecentMediaViewHolder holder, int position) {
        // The item is read at the holder's current adapter position, not at the position argument.
        RecentMedia item = media.get(holder.getBoundPosition());
        String uri = item.getUri().toString();
        Drawable placeHolder = AppCompatDrawableManager.get()
                .getDrawable(list.app, DrawableResources.search_dummy_small);
        if (item.getMediaType() == RecentMedia.MediaType.PHOTO) {
            Picasso.with(list.getContext())
                    .load(uri)
                    .placeholder(placeHolder)
                    .resize(list.columnWidth, list.columnWidth)
                    .centerCrop()
                    .into(holder.thumb);
            holder.videoIcon.setVisibility(View.INVISIBLE);
        } else {
            list.picasso
                    .load(list.requestListener.getScheme() + ":" + uri)
                    .placeholder(placeHolder)
                    .resize(list.columnWidth, list.columnWidth)
                    .centerCrop()
                    .into(holder.thumb);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        // Items are matched by id, so after any rebind only the item whose id equals
        // selectedMediaId shows a check mark.
        if (item.getId() == list.selectedMediaId) {
            holder.checkMark.setImageResource(DrawableResources.ic_mark_bdu);
        } else {
            holder.checkMark.setImageDrawable(null);
        }

        // A new listener is made on every bind, so a recycled view always captures the item it
        // currently shows.
        holder.thumb.setOnClickListener(new RecentMediaClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

}
