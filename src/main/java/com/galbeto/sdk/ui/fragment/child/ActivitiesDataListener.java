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
	public void onDataChanged(DataSource<List<Wink>> paramDataSource, List<Wink> paramList1, List<Wink> paramList2, List<Wink> paramList3) {
		fragment.reloadItems();
		fragment.refreshAdapter();
	}
}
