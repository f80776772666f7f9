/*
 * Receives the users that WhoLikedMeManager loaded for a page of results and adds any it got to
 * the manager. It then makes WhoLikedMeFragment copy the manager's list and redraw its grid.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.util.FragmentLoadCallback;

import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeLoadCallback extends FragmentLoadCallback<List<WhoLikedMeUser>> {

	final WhoLikedMeFragment fragment;

	private final WhoLikedMeManager manager;

	WhoLikedMeLoadCallback(WhoLikedMeFragment paramFragment1, Fragment paramFragment,
			WhoLikedMeManager paramWhoLikedMeManager) {
		super(paramFragment);
		fragment = paramFragment1;
		manager = paramWhoLikedMeManager;
	}

	@UiThread
	@Override
	public void deliverResult(@NonNull Result<List<WhoLikedMeUser>> result) {

		// store the loaded users
		List<WhoLikedMeUser> users = result.value;
		// A null or empty result skips the add but still reloads, so the grid shows the manager's
		// current list either way.
		if (users != null && ! users.isEmpty()) {
			manager.addItems(users);
		}
		fragment.reloadLikedUsers();
	}
}
