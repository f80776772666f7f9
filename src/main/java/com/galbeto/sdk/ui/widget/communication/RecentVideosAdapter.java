/*
 * Supplies the video grid of RecentVideosList, using that list's Picasso, request handler, app
 * context and selectedMediaId. The media list is used as given, not copied, so its size and order
 * come straight from the owning list.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.RecentMedia;

import java.util.List;

class RecentVideosAdapter extends RecyclerView.Adapter {
    final RecentVideosList videosList;
    private List<RecentMedia> media;

    public RecentVideosAdapter(RecentVideosList list, List<RecentMedia> mediaList) {
        super();
        videosList = list;
        media = mediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(videosList.app).inflate(LayoutResources.item_recent_video, parent, false);
        RecentVideoViewHolder holder = new RecentVideoViewHolder(this, view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Views are found by id on every bind instead of being cached in the holder.
        AppCompatImageView thumbView = (AppCompatImageView) itemView.findViewById(ViewIds.video_thumb);
        AppCompatImageView checkMarkView = (AppCompatImageView) itemView.findViewById(ViewIds.check_mark);
        final RecentMedia item = media.get(position);
        Drawable placeholder = AppCompatDrawableManager.get().getDrawable(videosList.app, DrawableResources.search_dummy_small);
        // The scheme prefix makes the URI look like "<scheme>:<uri>", so Picasso hands the request
        // to the registered thumbnail handler; the placeholder shows until the load finishes.
        videosList.picasso.load(videosList.requestListener.getScheme() + ":" + item.getUri()).placeholder(placeholder).into(thumbView);

        if (item.getId() == videosList.selectedMediaId) {
            checkMarkView.setImageResource(DrawableResources.ic_mark);
        }
        else
            checkMarkView.setImageDrawable(null);

        // A new listener on each bind captures the item now at this position, so recycled rows
        // report the correct video.
        itemView.setOnClickListener(new RecentVideoClickListener(this, item));
    }


    @Override
    public int getItemCount() {
        return media.size();
    }
}
