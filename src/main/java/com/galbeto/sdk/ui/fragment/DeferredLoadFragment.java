/*
 * Defers a fragment's data load until there is a current user. When none exists at creation or in
 * isDataLoaded, pendingLoad is set, and the next PushEvent received between onStart and onStop
 * posts onDeferredLoad to the UI thread.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;

import com.galbeto.sdk.events.PushEvent;

public abstract class DeferredLoadFragment extends AppFragment {

	protected boolean pendingLoad;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getDatingApplication().getUserManager().getCurrentUser() == null) {
			pendingLoad = true;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
	}

	public void onEvent(PushEvent event) {
		startDeferredLoad();
	}

	private void startDeferredLoad() {
		// Clearing the flag and unregistering before posting means later push events cannot start
		// a second load.
		if (pendingLoad) {
			pendingLoad = false;
			getEventBus().unregister(this);
			getActivity().runOnUiThread(new DeferredLoadRunnable(this));
		}
	}

	protected void onDeferredLoad() {}

	protected boolean isDataLoaded() {
		boolean result = true;
		if (getDatingApplication().getUserManager().getCurrentUser() == null) {
			pendingLoad = true;
			result = false;
		}
		return result;
	}
}
