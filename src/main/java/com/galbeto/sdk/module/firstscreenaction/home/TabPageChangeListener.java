/*
 * Updates the home fragment's toolbar title to match the selected page, skipping the update after
 * the fragment's views were cleared.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeTabsFragment home;

    TabPageChangeListener(HomeTabsFragment home) {
        this.home = home;
    }

    @Override
    public void onPageSelected(int position) {
        if (home.toolbar != null) {
            home.updateTitle(position);
        }
    }
}
