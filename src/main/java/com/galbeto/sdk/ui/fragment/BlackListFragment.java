/*
 * Shows the user's blocked profiles by reusing the favorites list screen with its own layout and
 * analytics page. When the activity is created it fills the list from the user manager's blocked
 * users and then registers a listener that pushes later changes into setProfiles. The listener
 * stays registered until onDestroy, so updates can arrive while the view is gone but the fragment
 * still exists.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.util.DataListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class BlackListFragment extends FavoritesFragment2 {

    private DataListener<List<Profile>> blackListListener = new BlackListListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_black_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is loaded before the listener is registered, so the screen is filled even if no
        // change event ever follows.
        setProfiles(getDatingApplication().getUserManager().getBlockedUsers());
        getDatingApplication().getUserManager().addBlockedUsersListener(blackListListener);
    }

    @Override
    protected Pages getPage() {
        return Pages.SETTINGS_MY_BLACKLIST;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated; without it the user manager would
        // keep a reference to this fragment through the listener.
        getDatingApplication().getUserManager().removeBlockedUsersListener(blackListListener);
    }
}
