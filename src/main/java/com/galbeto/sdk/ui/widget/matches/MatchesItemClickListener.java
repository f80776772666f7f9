/*
 * Click handler for a matches row: it looks up the profile for the row's user, opens it through
 * the navigation manager, then marks the match as read.
 */
package com.galbeto.sdk.ui.widget.matches;

import android.view.View;

import tn.network.core.models.data.profile.Profile;

class MatchesItemClickListener implements View.OnClickListener {
    final MatchesListItem item;

    MatchesItemClickListener(MatchesListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Reads the row's package-visible fields, so bind must have set user before any click
        // arrives.
        Profile profile = item.app.getUserManager().getProfile(item.user.getId());
        item.app.getNavigationManager().showUserProfile(profile);
        item.markRead();
    }
}
