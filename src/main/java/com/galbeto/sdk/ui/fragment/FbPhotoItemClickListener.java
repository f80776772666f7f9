/*
 * Item click handler that looks up the tapped Facebook photo in the fragment's adapter and lets
 * the fragment toggle its selection.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.FacebookPhoto;

class FbPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final FacebookPhotosFragment fragment;

    FbPhotoItemClickListener(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FacebookPhoto fbPhoto = (FacebookPhoto) fragment.adapter.getItem(position);
        // The tapped cell is passed along with the photo so the fragment can update that view.
        fragment.toggleSelection(view, fbPhoto);
    }
}
