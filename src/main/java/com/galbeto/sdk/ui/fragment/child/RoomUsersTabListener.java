/*
 * Turns a tab selection into a gender value on RoomUsersFragment, then has the fragment refresh
 * its adapter so the list uses the new value.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.design.widget.TabLayout;

import com.galbeto.sdk.ui.widget.TabSelectionAdapter;

import tn.network.core.models.data.profile.Gender;

class RoomUsersTabListener extends TabSelectionAdapter {

    final RoomUsersFragment fragment;
    final TabLayout.Tab allTab;
    final TabLayout.Tab maleTab;

    RoomUsersTabListener(RoomUsersFragment fragment, TabLayout.Tab allTab, TabLayout.Tab maleTab) {
        this.fragment = fragment;
        this.allTab = allTab;
        this.maleTab = maleTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are compared by identity. The all tab sets gender to null, the male tab sets MALE,
        // and any other tab falls through to FEMALE.
        if(tab == allTab) {
            fragment.gender = null;
        } else if (tab == maleTab) {
            fragment.gender = Gender.MALE;
        } else {
            fragment.gender = Gender.FEMALE;
        }
        fragment.refreshAdapter();
    }

}
