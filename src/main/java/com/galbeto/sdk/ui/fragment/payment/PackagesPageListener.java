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
        int size = fragment.bundles.size();
        int current = pager.getCurrentItem();
        int offset = (position - current) % size;
        if (offset > size / 2) {
            offset -= size;
        } else if (offset < -size / 2) {
            offset += size;
        }
        int target = current + offset;
        if (target < 0 || target >= pager.getAdapter().getCount()) {
            target = position % size;
        }
        if (target != current) {
            pager.setCurrentItem(target);
        }
    }
}
