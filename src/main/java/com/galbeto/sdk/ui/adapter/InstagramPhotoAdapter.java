/*
 * Feeds a plain grid with Instagram media thumbnails, showing a checked or normal box depending on
 * whether each item is in the selected list. Cells are recycled by keeping an InstagramPhotoHolder
 * in the view tag, so view lookups happen only when a cell is first inflated.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

import java.util.List;

public class InstagramPhotoAdapter extends BaseAdapter {

    private List<InstagramMedia> photos;
    /**
     * Both lists belong to the caller, so selection changes made elsewhere show on the next
     * getView.
     */
    private List<InstagramMedia> selectedPhotos;

    private LayoutInflater inflater;
    
    public InstagramPhotoAdapter(Context context, List<InstagramMedia> photos, List<InstagramMedia> selectedPhotos) {
        inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstagramPhotoHolder holder;
        if (convertView == null) {
            holder = new InstagramPhotoHolder(this);
            convertView = inflater.inflate(LayoutResources.instagram_upload_photo_grid_item, parent, false);
            holder.photoView = (ProgressImageSwitcher) convertView.findViewById(ViewIds.photo);
            holder.checkMark = (ImageView) convertView.findViewById(ViewIds.check_mark);
            convertView.setTag(holder);
        } else {
            holder = (InstagramPhotoHolder) convertView.getTag();
        }

        // The check mark is set on every bind because a recycled cell still carries the previous
        // item's state.
        InstagramMedia photo = photos.get(position);
        setCheckState(holder.checkMark, selectedPhotos.contains(photo));

        String photoUrl = photo.getThumbnailPhotoUrl();
        holder.photoView.setSmallEmptyUrl(photoUrl);

        return convertView;
    }

    private void setCheckState(ImageView checkMark, boolean checked) {
        if (checked) {
            // Uses the same checkbox drawables as the Facebook grid for both states.
            checkMark.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            checkMark.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }

}
