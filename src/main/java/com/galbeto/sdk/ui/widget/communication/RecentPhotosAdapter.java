/*
 * Shows recent photos as fixed-size thumbnails for a RecentPhotosList. Each item view is inflated
 * from a layout whose root is an image view and loaded through Picasso with a placeholder. Its
 * click listener passes the photo's URI to the list's selection listener.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.RecentMedia;
import com.squareup.picasso.Picasso;

import java.util.List;

class RecentPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final RecentPhotosList list;
    List<RecentMedia> media;
    /**
     * Side length in pixels of each thumbnail, read once from a dimension resource at
     * construction; Picasso resizes and center-crops every image to this square.
     */
    private int thumbSize;

    public RecentPhotosAdapter(RecentPhotosList recentPhotosList, List<RecentMedia> media) {
        this.list = recentPhotosList;
        this.media = media;
        thumbSize = list.getResources().getDimensionPixelOffset(DimenResIds.Communication_Chat_RecentPhotos_Item_Size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(list.app);
        View view = inflater.inflate(LayoutResources.item_recent_photo, parent, false);
        return new RecentPhotoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item view's root is cast directly, so the item layout must have an
        // AppCompatImageView as its root.
        AppCompatImageView imageView = (AppCompatImageView) holder.itemView;
        String uri = media.get(position).getUri().toString();
        Drawable placeHolder = AppCompatDrawableManager.get()
                .getDrawable(list.app, DrawableResources.search_dummy_small);
        Picasso.with(list.getContext())
                .load(uri)
                .placeholder(placeHolder)
                .resize(thumbSize, thumbSize)
                .centerCrop()
                .into(imageView);
        // The listener keeps the holder, not the position, and resolves the item only when
        // clicked.
        imageView.setOnClickListener(new RecentPhotoClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

}
