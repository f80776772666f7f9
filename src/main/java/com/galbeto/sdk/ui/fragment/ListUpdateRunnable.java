/*
 * Runnable that passes a captured list of items to the search fragment, which shows them as
 * profiles.
 */
package com.galbeto.sdk.ui.fragment;

import java.util.List;

class ListUpdateRunnable implements Runnable {
    final SearchFragment owner;
    final List items;

    ListUpdateRunnable(SearchFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.showProfiles(items);
    }
}
