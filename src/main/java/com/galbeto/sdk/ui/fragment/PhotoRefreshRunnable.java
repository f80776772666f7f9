/*
 * Refreshes the photo pager: it updates the count label, then reloads the adapter from the
 * profile's current media and redraws it.
 */
package com.galbeto.sdk.ui.fragment;

class PhotoRefreshRunnable implements Runnable {

    private final ProfilePhotosFragment fragment;

    PhotoRefreshRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updatePhotoCount();
        fragment.photoAdapter.setMedia(fragment.profile.getMedia());
        fragment.photoAdapter.notifyDataSetChanged();
    }
}
