package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener3 extends ViewPager.SimpleOnPageChangeListener {

    private final ProfilePhotosFragment fragment;

    PhotoPageChangeListener3(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.updatePhotoCount();
    }
}
