/*
 * Connects a data source of Wink lists to ActivitiesListFragment. On any change it ignores the
 * added and removed lists, has the fragment reload its items, and then refreshes its adapter.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class ActivitiesDataListener implements DataListener<List<Wink>> {
	final ActivitiesListFragment fragment;

	ActivitiesDataListener(ActivitiesListFragment paramActivitiesListFragment) {
		fragment = paramActivitiesListFragment;
	}

	@Override
	public void onDataChanged(DataSource<List<Wink>> source, List<Wink> all, List<Wink> added, List<Wink> removed) {
		fragment.reloadItems();
		fragment.refreshAdapter();
	}
}
