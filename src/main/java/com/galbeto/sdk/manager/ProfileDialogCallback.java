/*
 * Handles the positive button of a dialog about one profile: it removes that profile from friends
 * and then blocks it, in that order. Other buttons keep the DefaultDialogListenerAdapter
 * behaviour.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;

import tn.network.core.models.data.profile.Profile;

class ProfileDialogCallback extends DefaultDialogListenerAdapter {
    final UserManager userManager;
    final Profile profile;

    ProfileDialogCallback(UserManager userManager, Profile profile) {
        this.userManager = userManager;
        this.profile = profile;
    }

    @Override
    public void onPositive() {
        userManager.removeFriend(profile);
        userManager.blockUser(profile);
    }
}
