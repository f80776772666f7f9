/*
 * Tab strip listener that calls SearchFragment.onTabSelected on each tab selection, which records
 * the pager's page and logs it.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.TabLayout;

class TabSelectedListener extends com.galbeto.sdk.ui.widget.TabSelectionAdapter {
    final SearchFragment fragment;

    TabSelectedListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.onTabSelected();
    }
}
