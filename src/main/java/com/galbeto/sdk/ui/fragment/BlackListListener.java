/*
 * Forwards each change of the blocked-users data source to its blacklist fragment by replacing the
 * fragment's whole list with the full current items; the added and removed lists are ignored.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

class BlackListListener implements DataListener<List<Profile>> {
    /**
     * Strong reference, kept for as long as the listener stays registered.
     */
    final BlackListFragment fragment;

    BlackListListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(DataSource<List<Profile>> source, List<Profile> items, List<Profile> addedItems,
                              List<Profile> removedItems) {
        fragment.setProfiles(items);
    }
}
