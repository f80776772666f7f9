package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.ViewPager;

class PackagesPageListener extends ViewPager.SimpleOnPageChangeListener {
    final AltPayFeaturesPagerFragment fragment;

    PackagesPageListener(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    // Both pagers wrap around the bundle list: the feature description follows the selected package
    @Override
    public void onPageSelected(int position) {
        ViewPager pager = fragment.descriptionPager;
        // the description pager gets its adapter only after the packages are set
        if (pager.getAdapter() == null) {
            return;
        }
        DescriptionPageListener.follow(pager, position, fragment.bundles.size());
    }
}
