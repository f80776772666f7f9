/*
 * Forwards each refresh callback to the RoomUsersFragment passed in, which then runs its
 * loadMoreUsers.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.callbacks.RefreshListener;

class RoomUsersRefreshListener implements RefreshListener {

    final RoomUsersFragment fragment;

    RoomUsersRefreshListener(RoomUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMoreUsers();
    }
}
