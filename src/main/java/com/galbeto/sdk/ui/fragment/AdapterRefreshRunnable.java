/*
 * Posts no work of its own: when run, it tells the fragment's adapter that its data changed so the
 * list redraws.
 */
package com.galbeto.sdk.ui.fragment;

class AdapterRefreshRunnable implements Runnable {

    private final InstagramPhotosFragment fragment;

    AdapterRefreshRunnable(InstagramPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
