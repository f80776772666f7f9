/*
 * Wraps a DeferredLoadFragment so that its onDeferredLoad hook can be posted to the UI thread as a
 * Runnable.
 */
package com.galbeto.sdk.ui.fragment;

class DeferredLoadRunnable implements Runnable {
	final DeferredLoadFragment fragment;

	DeferredLoadRunnable(DeferredLoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onDeferredLoad();
	}
}
