/*
 * Forwards a refresh request from the who-liked-me list to the fragment, which handles it by
 * loading the next page.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.callbacks.RefreshListener;

class WhoLikedMeRefreshListener implements RefreshListener {
	final WhoLikedMeFragment fragment;

	WhoLikedMeRefreshListener(WhoLikedMeFragment paramWhoLikedMeFragment) {
		fragment = paramWhoLikedMeFragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadNextPage();
	}
}
