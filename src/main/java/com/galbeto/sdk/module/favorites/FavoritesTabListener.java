/*
 * A tab listener that stores the chosen tab position in the fragment's package-visible field and
 * then asks the fragment to refresh its list.
 */
package com.galbeto.sdk.module.favorites;

import android.support.design.widget.TabLayout.Tab;

import com.galbeto.sdk.ui.widget.TabSelectionAdapter;

class FavoritesTabListener extends TabSelectionAdapter {

    final FavoritesTabsFragment fragment;

    FavoritesTabListener(FavoritesTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(Tab tab) {
        fragment.selectedTab = tab.getPosition();
        fragment.refreshAdapter();
    }
}
