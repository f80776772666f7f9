package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.ViewPager;

class DescriptionPageListener extends ViewPager.SimpleOnPageChangeListener {
    final AltPayFeaturesPagerFragment fragment;

    DescriptionPageListener(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    // Both pagers wrap around the bundle list: the package cards follow the swiped feature description
    @Override
    public void onPageSelected(int position) {
        follow(fragment.packagesPager, position, fragment.bundles.size());
    }

    /** Moves the other pager the shortest way round to the bundle at position. */
    static void follow(ViewPager pager, int position, int size) {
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
