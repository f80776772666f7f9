/*
 * Runnable that sets the matches tab counter to the matches manager's user count, and skips the
 * update once the tab layout has been cleared.
 */
package com.galbeto.sdk.ui.fragment;

class MatchedCountUpdater implements Runnable {

    final MatchesTabsFragment owner;

    MatchedCountUpdater(MatchesTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.tabLayout != null) {
            owner.tabLayout.setTabCounter(owner.matchesTab, owner.getDatingApplication().getMatchesManager().getUsers().size());
        }
    }
}
