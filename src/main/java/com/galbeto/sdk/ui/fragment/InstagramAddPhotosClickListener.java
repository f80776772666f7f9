/*
 * Click handler for the Instagram picker's add action. It uploads the selected media through the
 * fragment's Instagram manager and closes the picker, or shows a toast when nothing is selected.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;

class InstagramAddPhotosClickListener implements View.OnClickListener {
    final InstagramPhotosFragment fragment;

    InstagramAddPhotosClickListener(InstagramPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectedMedia.isEmpty()) {
            fragment.instagramManager.uploadMedia(fragment.selectedMedia);
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // The empty-selection toast uses the Facebook choose-photos string.
            Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.fb_choose_photos), Toast.LENGTH_SHORT).show();
        }
    }
}
