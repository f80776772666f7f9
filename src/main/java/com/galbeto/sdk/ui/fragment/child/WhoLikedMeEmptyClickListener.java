/*
 * Handles clicks on the button in WhoLikedMeFragment's empty state by asking the fragment's
 * mediator to show search.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class WhoLikedMeEmptyClickListener implements View.OnClickListener {
	final WhoLikedMeFragment fragment;

	WhoLikedMeEmptyClickListener(WhoLikedMeFragment paramFragment) {
		fragment = paramFragment;
	}

	@Override
	public void onClick(View paramView) {
		fragment.getFragmentMediator().showSearch();
	}
}
