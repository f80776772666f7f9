package com.galbeto.sdk.ui.fragment;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

class ShowProfilesRunnable implements Runnable {
    final List<Profile> profiles;
    final SearchFragment fragment;

    ShowProfilesRunnable(SearchFragment fragment, List<Profile> profiles) {
        this.fragment = fragment;
        this.profiles = profiles;
    }

    @Override
    public void run()
    {
        fragment.showProfiles(profiles);
    }
}
