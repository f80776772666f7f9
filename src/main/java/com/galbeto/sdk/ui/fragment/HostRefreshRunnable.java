/*
 * Runnable that makes the search fragment show its error state when it runs.
 */
package com.galbeto.sdk.ui.fragment;

class HostRefreshRunnable implements Runnable {
    final SearchFragment owner;

    HostRefreshRunnable(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showError();
    }
}
