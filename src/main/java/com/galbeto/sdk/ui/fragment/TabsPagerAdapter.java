/*
 * Fragment pager adapter whose content comes entirely from the owning matches fragment. The page
 * count is the length of its tab title array, each title is that string resource in upper case,
 * and each page comes from its getFragment.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

@SuppressWarnings("ConstantConditions")
class TabsPagerAdapter extends FragmentPagerAdapter {

    final MatchesTabsFragment owner;

    public TabsPagerAdapter(MatchesTabsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Fragment getItem(int index) {
        //noinspection ConstantConditions
        return owner.getFragment(index);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public CharSequence getPageTitle(int position) {
        // Needs an attached activity, and a position within the title array.
        return owner.getActivity().getString(owner.getTabTitles()[position]).toUpperCase();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int getCount() {
        return owner.getTabTitles().length;
    }
}
