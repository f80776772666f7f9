/*
 * Reacts to a change in the visitors data source by reloading the fragment's items and refreshing
 * its adapter. It then detaches the fragment's visitorsListener from the visitors manager, so
 * later visitor changes no longer reach that listener.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class ActivitiesRefreshListener implements DataListener<List<Visitor>> {

    final ActivitiesListFragment fragment;

    ActivitiesRefreshListener(ActivitiesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(DataSource<List<Visitor>> source, List<Visitor> allItems,
                                 List<Visitor> newItems,
                                 List<Visitor> recentItems) {
        fragment.reloadItems();
        fragment.refreshAdapter();
        fragment.getDatingApplication().getVisitorsManager().removeListener(fragment.visitorsListener);
    }

}
