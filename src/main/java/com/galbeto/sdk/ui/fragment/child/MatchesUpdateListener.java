/*
 * Passes each matches-manager change to the fragment it was built with, handing the full current
 * list to showMatches and ignoring the added and removed lists.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

class MatchesUpdateListener implements DataListener<List<MatchesUser>> {

    final MatchesListFragment fragment;

    MatchesUpdateListener(MatchesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(DataSource<List<MatchesUser>> source, List<MatchesUser> all, List<MatchesUser> added, List<MatchesUser> removed) {
        fragment.showMatches(all);
    }


}
