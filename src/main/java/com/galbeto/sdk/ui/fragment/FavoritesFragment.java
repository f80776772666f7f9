/*
 * Embeds the favorites list as a child fragment and fills it with the user manager's current
 * favorites. While the fragment is started, a listener registered with the user manager receives
 * favorite updates, and it is removed in onStop. showProfiles casts the child to ProfilesView, so
 * the fragment built by the mediator must implement that interface.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.DataListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class FavoritesFragment extends BaseDrawerFragment {


    protected Fragment favoritesFragment;
    /**
     * Created once per instance, so the same object is passed to addFavoritesListener and
     * removeFavoritesListener.
     */
    private DataListener<List<Profile>> profilesListener = new FavoritesProfilesListener(this);

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_favorites;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child is looked up first so that recreation reuses it. A new child is created and
        // committed only when none exists.
        favoritesFragment = childFragmentManager.findFragmentByTag("FavoritesFragment");
        if (favoritesFragment == null) {
            favoritesFragment = getFragmentMediator().createFavoritesListFragment();
            childFragmentManager.beginTransaction().replace(ViewIds.favorites_main_container, favoritesFragment, "FavoritesFragment").commit();
        }
        // Fills the list right away from the cached favorites instead of waiting for the first
        // listener callback.
        showProfiles(getApp().getUserManager().getFavorites());
    }

    public void onStart() {
        super.onStart();
        // Registration is limited to the started state. onStop removes this same listener.
        getApp().getUserManager().addFavoritesListener(profilesListener);
    }

    public void onStop() {
        super.onStop();
        getApp().getUserManager().removeFavoritesListener(profilesListener);
    }

    @SuppressWarnings("unchecked")
    final void showProfiles(List<Profile> myProfies) {
        // The cast is unchecked. Any child that does not implement ProfilesView fails here at
        // runtime.
        ProfilesView profilesView = (ProfilesView) favoritesFragment;
        profilesView.setProfiles(myProfies);
    }

    @Override
    public String getTitle() {
        return getString(StringIds.navigation_favorites);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.FRIENDS;
    }


    @Override
    public String getMenuKey() {
        return "FAVORITES";
    }

}
