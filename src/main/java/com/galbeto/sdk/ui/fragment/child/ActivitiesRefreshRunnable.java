/*
 * Refreshes the activities fragment's adapter, then clears its actionPending flag to mark the
 * pending refresh as done.
 */
package com.galbeto.sdk.ui.fragment.child;

class ActivitiesRefreshRunnable implements Runnable {
	final ActivitiesListFragment fragment;

	ActivitiesRefreshRunnable(ActivitiesListFragment paramActivitiesListFragment) {
		fragment = paramActivitiesListFragment;
	}

	@Override
	public void run() {
		fragment.refreshAdapter();
		fragment.actionPending = false;
	}
}
