/*
 * RecyclerView adapter that shows a list of Media as HorizontalPhotoView items and reports taps to
 * the container's MediaSelectionListener. Item views are built from the container's app and custom
 * layout id. Each bind sets the item's media and attaches a new click listener that holds the view
 * holder. Every list change triggers a full notifyDataSetChanged refresh rather than per-item
 * updates.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;

public class HorizontalPhotoAdapter2 extends RecyclerView.Adapter {

    List<Media> photos = new ArrayList<>();
    final HorizontalPhotoContainer container;

    HorizontalPhotoAdapter2(HorizontalPhotoContainer container, List<Media> photos) {
        this.container = container;
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent and viewType are ignored; every item uses the same view type and the
        // container's layout id.
        final HorizontalPhotoView view = new HorizontalPhotoView(container.app, container.customLayoutId);
        return new HorizontalPhotoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HorizontalPhotoView itemView = (HorizontalPhotoView) holder.itemView;
        itemView.setMedia(photos.get(holder.getAdapterPosition()));
        itemView.setOnClickListener(new HorizontalPhotoClickListener(this, holder));
    }

    public void removeMedia(Media media) {
        // The media must be in the list, because indexOf returns -1 otherwise and remove(-1)
        // throws. If equal media appear twice, only the first is removed.
        photos.remove(photos.indexOf(media));
        notifyDataSetChanged();
    }

    /**
     * The caller's list itself is kept without copying, so the caller's later edits to it change
     * what this adapter shows.
     */
    public void setMedia(List<Media> m) {
        photos = m;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
