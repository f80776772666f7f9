/*
 * Passes WhoLikedMeManager change notices on to WhoLikedMeFragment. Whatever was added or removed,
 * the fragment copies the manager's full user list again and then notifies its adapter.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeDataListener implements DataListener<List<WhoLikedMeUser>> {
	final WhoLikedMeFragment fragment;

	WhoLikedMeDataListener(WhoLikedMeFragment paramFragment) {
		fragment = paramFragment;
	}

	@Override
	public void onDataChanged(DataSource<List<WhoLikedMeUser>> source, List<WhoLikedMeUser> all, List<WhoLikedMeUser> added, List<WhoLikedMeUser> removed) {
		// The reload must come first so that the adapter redraws the new contents of the shared
		// list.
		fragment.loadLikedUsers();
		fragment.updateAdapter();
	}
}
