/*
 * Runnable that switches the fragment to its empty state: the empty view is shown and the photos
 * container is made invisible, which keeps its layout space.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class EmptyStateRunnable implements Runnable {
    final InstagramPhotosFragment fragment;

    EmptyStateRunnable(InstagramPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must still have a view when this runs.
        fragment.getView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        fragment.getView().findViewById(ViewIds.potos_container).setVisibility(View.INVISIBLE);
    }
}
