/*
 * Tab selection callback that, after the base adapter's handling, asks the matches fragment to
 * show or hide its banner for the selected tab's position.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.TabLayout;

import com.galbeto.sdk.ui.widget.TabSelectionAdapter;

@SuppressWarnings("ConstantConditions")
class TabSelectionListener extends TabSelectionAdapter {

    final MatchesTabsFragment owner;

    TabSelectionListener(MatchesTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        owner.updateBannerForTab(tab.getPosition());
    }
}
