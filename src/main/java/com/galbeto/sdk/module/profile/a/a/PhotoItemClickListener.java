/*
 * Handles taps on items in the own-profile media strip. The tapped position indexes the profile's
 * media list directly, so the strip's order must match getMedia(). The item is opened through the
 * media navigator, which receives the tapped view's video view for videos or its image view
 * otherwise, with the position as a string.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Video;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final OwnProfileFragment fragment;

    PhotoItemClickListener(OwnProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String mediaId = fragment.profile.getMedia().get(i).getId();
        if (fragment.profile.getMedia().get(i) instanceof Video) {
            fragment.getMediaNavigator().openMedia(mediaId, ((ProgressVideoView) view).getVideoView(), String.valueOf(i));
        } else {
            fragment.getMediaNavigator().openMedia(mediaId, ((ProgressImageSwitcher) view).getImageView(), String.valueOf(i));
        }
    }
}
