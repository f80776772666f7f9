/*
 * Runs the action bar for the activities list's selection mode: the remove action deletes the
 * checked rows from the fragment's list and from the activities manager, then the mode ends, which
 * returns the fragment to its normal state and clears the selection.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.MenuRes;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.galbeto.sdk.ViewIds;

import java.util.Collections;

class ActivitiesActionModeCallback implements ActionMode.Callback {
	final ActivitiesListFragment fragment;

	ActivitiesActionModeCallback(ActivitiesListFragment paramActivitiesListFragment) {
		fragment = paramActivitiesListFragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode paramActionMode, Menu paramMenu) {
		paramActionMode.getMenuInflater().inflate(
				MenuRes.menu_favorites_action, paramMenu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode paramActionMode, MenuItem paramMenuItem) {
		if (paramMenuItem.getItemId() == ViewIds.action_remove) {
			Collections.sort(fragment.getCheckedIndexes(), Collections.reverseOrder()); // later rows first: a removal shifts those after it
			for (Integer item : fragment.getCheckedIndexes()) {
				int i = item;
				// Skips any checked index past the current end of the list instead of throwing.
				if (i < fragment.items.size()) {
					fragment.items.remove(i);
				}
			}
			// The manager gets the same index list, now sorted highest first.
			fragment.getDatingApplication().getActivitiesManager().removeSelected(fragment.getCheckedIndexes());
		}
		// Finishing leads to onDestroyActionMode, which resets state and selection.
		paramActionMode.finish();
		fragment.adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode paramActionMode) {
		fragment.setState(ActivitiesListFragment.State.NORMAL);
		fragment.clearChecked();
		// Skips the refresh when the fragment has no view.
		if (fragment.getView() != null) {
			fragment.adapter.notifyDataSetChanged();
			fragment.recyclerView.invalidate();
		}
	}
}
