/*
 * Runnable that sets the whoLikedMeTab counter to the who-liked-me manager's user count, and skips
 * the update once the tab layout has been cleared.
 */
package com.galbeto.sdk.ui.fragment;

class WhoLikedCountUpdater implements Runnable {

    final MatchesTabsFragment owner;

    WhoLikedCountUpdater(MatchesTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.tabLayout != null) {
            owner.tabLayout.setTabCounter(owner.whoLikedMeTab, owner.getDatingApplication().getWhoLikedMeManager().getUsers().size());
        }
    }
}
