/*
 * Keeps LikeOrNotFragment in step with the photo pager. On each page change it stores the new
 * index, updates the counter and notifies the image loader.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener{

    final LikeOrNotFragment fragment;
    PhotoPageChangeListener(LikeOrNotFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onPageSelected(int position) {
        fragment.photoIndex = position;
        fragment.updateCounter();
        // The loader gets the current user index together with the new photo position.
        fragment.imageLoader.onPhotoChanged(fragment.userIndex, position);
    }

}
