/*
 * Pager listener that keeps the owning fragment's currentPosition in step with the selected page,
 * refreshing the photo count and the options menu on each selection.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class OwnPhotosPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final OwnPhotosFragment owner;

    OwnPhotosPageChangeListener(OwnPhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPosition = position;
        owner.updatePhotoCount();
        owner.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks refresh the count only while the reported position equals the current
        // one.
        if (owner.currentPosition == position) {
            owner.updatePhotoCount();
        }
    }
}
