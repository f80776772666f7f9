/*
 * A favorites screen that adds an all/online tab bar over the parent's profile list. The listener
 * writes the tab index to selectedTab and calls refreshAdapter, where index 0 defers to the parent
 * and index 1 shows only online profiles. The index is saved with instance state and reselected
 * when the activity is created, and the tab layout reference is dropped along with the view.
 */
package com.galbeto.sdk.module.favorites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.FavoritesFragment2;
import com.galbeto.sdk.ui.fragment.ProfilesView;

import java.util.ArrayList;

import tn.network.core.models.data.profile.Profile;

public class FavoritesTabsFragment extends FavoritesFragment2 {

    int selectedTab;

    private final String tabIdKey = "current_tab_id";
    /**
     * These indices are compile-time constants, which lets them serve as switch case labels in
     * refreshAdapter.
     */
    private final int tabAllIndex = 0;
    private final int tabOnlineIndex = 1;

    private OnTabSelectedListener tabSelectedListener = new FavoritesTabListener(this);

    private TabLayout tabLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreTabState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_favorites_tabs, container, false);
    }

    @Override
    protected void setupViews() {
        setupRecyclerView();
        super.setupViews();
    }

    private void setupRecyclerView() {
        tabLayout = (TabLayout) getView().findViewById(ViewIds.favorites_filter_indicator);
        // The first tab is added already selected. The listener is attached only afterwards, so
        // this first selection never reaches it.
        tabLayout.addTab(createTab(getString(StringIds.all).toUpperCase()), true);
        tabLayout.addTab(createTab(getString(StringIds.search_online).toUpperCase()));
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    private Tab createTab(String title) {
        Tab tab = tabLayout.newTab();
        tab.setText(title);
        return tab;
    }

    @Override
    protected void refreshAdapter() {
        updateEmptyVisibility();
        if (adapter != null) {
            switch (selectedTab) {
                case tabAllIndex: super.refreshAdapter(); return;
                // The online tab gives the adapter a filtered copy of the profiles, and the
                // fragment's own items stay unfiltered.
                case tabOnlineIndex: ((ProfilesView) adapter).setProfiles(filterOnline(items)); break;
            }
            // Notifies only while the fragment is attached. A selectedTab value other than 0 or 1
            // comes straight here without changing the data.
            if (isAdded()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private ArrayList<Profile> filterOnline(final ArrayList<Profile> profiles) {
        final ArrayList<Profile> result = new ArrayList<>();
        if (profiles != null) {
            for (Profile item : profiles) {
                if (item.getStatus().isOnline())
                    result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void updateEmptyVisibility() {
        super.updateEmptyVisibility();
        if (tabLayout != null) {
            // Emptiness is judged on all items, so the online tab keeps the bar visible even when
            // no profile is online.
            final boolean isEmpty = items == null || items.size() == 0;
            tabLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void restoreTabState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(tabIdKey)) {
            final int index = savedInstanceState.getInt(tabIdKey);
            tabLayout.getTabAt(index).select();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabLayout = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The index is saved only while the view exists. State saved after onDestroyView leaves it
        // out, and restoring that state keeps the default tab.
        if (tabLayout != null) {
            outState.putInt(tabIdKey, selectedTab);
        }
        super.onSaveInstanceState(outState);
    }

}
