/*
 * Forwards each data change from a profile-list source to the favorites fragment by passing the
 * full current list to showProfiles, ignoring the added and removed deltas.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

class FavoritesProfilesListener implements DataListener<List<Profile>> {

    final FavoritesFragment df;

    FavoritesProfilesListener(FavoritesFragment df) {
        this.df = df;
    }

    @Override
    public void onDataChanged(DataSource<List<Profile>> source, List<Profile> all, List<Profile> added, List<Profile> removed) {
        df.showProfiles(all);
    }
}
