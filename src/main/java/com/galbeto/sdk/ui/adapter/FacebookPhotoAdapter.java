/*
 * Feeds a sticky-header grid with photos grouped under album-name headers, and marks each photo
 * checked when it is in the selected list. Grid cells and headers are recycled by storing a holder
 * in the view's tag, so findViewById runs only when a view is first inflated. Header ids come from
 * each photo's album id, and getHeaderView fills a header with the album name of the photo at the
 * given position.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class FacebookPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference with the caller; addPhotos appends to this same list.
     */
    private List<FacebookPhoto> photos;
    /**
     * Checked with contains, so selection depends on FacebookPhoto's equals.
     */
    private List<FacebookPhoto> selectedPhotos;

    public FacebookPhotoAdapter(Context context, List<FacebookPhoto> photos, List<FacebookPhoto> selectedPhotos) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacebookPhotoHolder holder;
        if (convertView == null) {
            holder = new FacebookPhotoHolder();
            convertView = inflater.inflate(LayoutResources.fb_upload_photo_grid_item, parent, false);
            holder.photoView = (ProgressImageSwitcher) convertView.findViewById(ViewIds.photo);
            holder.checkMark = (ImageView) convertView.findViewById(ViewIds.check_mark);
            convertView.setTag(holder);
        } else {
            holder = (FacebookPhotoHolder) convertView.getTag();
        }

        // The check mark is set on every bind because a recycled cell still shows the previous
        // photo's state.
        setCheckState(holder.checkMark, selectedPhotos.contains(photos.get(position)));

        String photoUrl = photos.get(position).getUrl();
        holder.photoView.setTag(photoUrl);
        holder.photoView.setSmallEmptyUrl(photoUrl);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        AlbumNameHolder holder;
        if (convertView == null) {
            holder = new AlbumNameHolder();
            convertView = inflater.inflate(LayoutResources.fb_upload_photo_album_name, parent, false);
            holder.albumName = (TextView) convertView.findViewById(ViewIds.album_name);
            convertView.setTag(holder);
        } else {
            holder = (AlbumNameHolder) convertView.getTag();
        }

        holder.albumName.setText(photos.get(position).getAlbumName());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Album id serves as header id, so consecutive photos from the same album share one
        // header.
        return photos.get(position).getAlbumId();
    }

    public void addPhotos(List<FacebookPhoto> photos) {
        // Appends without notifying; the caller must call notifyDataSetChanged for the grid to
        // show the new photos.
        this.photos.addAll(photos);
    }

    private void setCheckState(ImageView checkMark, boolean checked) {
        if (checked) {
            checkMark.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            checkMark.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }

}
