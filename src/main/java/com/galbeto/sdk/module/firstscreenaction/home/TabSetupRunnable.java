/*
 * Links the home tab strip to its pager once the posted runnable executes, and does nothing if the
 * view was destroyed before it ran.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

class TabSetupRunnable implements Runnable {
    final HomeTabsFragment home;

    TabSetupRunnable(HomeTabsFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.tabLayout != null) {
            home.tabLayout.setupWithViewPager(home.pager);
        }
    }
}
