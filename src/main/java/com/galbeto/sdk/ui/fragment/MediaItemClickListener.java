/*
 * Click handler for the media grid that passes the tapped item and its view to the fragment to
 * toggle selection.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.instagram.InstagramMedia;

class MediaItemClickListener implements AdapterView.OnItemClickListener {

    private final InstagramPhotosFragment fragment;

    MediaItemClickListener(InstagramPhotosFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's adapter, whose items must be InstagramMedia for this
        // cast to succeed.
        InstagramMedia item = (InstagramMedia) fragment.adapter.getItem(position);
        fragment.toggleSelection(view, item);
    }
}
