/*
 * Click handler for the Facebook picker's add action. It hands the selected photos to the
 * fragment's Facebook manager and closes the picker, or shows a toast asking for a choice.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;

class FbAddPhotosClickListener implements View.OnClickListener {
    final FacebookPhotosFragment fragment;

    FbAddPhotosClickListener(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectedPhotos.isEmpty()) {
            fragment.facebookManager.onPhotosLoaded(fragment.selectedPhotos);
            // The photos are handed over before the picker is popped off the back stack.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.fb_choose_photos), Toast.LENGTH_SHORT).show();
        }
    }
}
