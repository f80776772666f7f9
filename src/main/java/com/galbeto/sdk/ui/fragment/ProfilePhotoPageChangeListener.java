/*
 * Relays the pager's selected page into the photos fragment, storing the index before refreshing
 * the count label, which reads that index.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class ProfilePhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ProfilePhotosFragment fragment;

    ProfilePhotoPageChangeListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.updatePhotoCount();
    }
}
