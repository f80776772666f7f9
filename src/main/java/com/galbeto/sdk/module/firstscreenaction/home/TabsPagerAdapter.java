/*
 * Supplies one fragment per tab key of the home fragment, with the page count taken from the same
 * key list. getItem is called by FragmentPagerAdapter only when no fragment exists yet for a
 * position, and the other tab gets a new menu fragment. Since getCount reads home.tabTitles, that
 * list must be set before the adapter is attached to the pager.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    protected Fragment getFragment(int position) {
        Fragment fragment = null;
        // Chat, search, like-or-not and activities fragments come from the fragment mediator; an
        // unknown key yields null.
        switch (home.tabTitles.get(position)) {
            case "tabChats":
                fragment = home.getFragmentMediator().createChatsFragment();
                break;
            case "tabSearch":
                fragment = home.getFragmentMediator().createSearchFragment();
                break;
            case "tabLoN":
                fragment = home.getFragmentMediator().createLikeOrNotFragment();
                break;
            case "tabActivities":
                fragment = home.getFragmentMediator().createActivitiesFragment();
                break;
            case "tabOther":
                fragment = new MenuFragment();
                break;
        }
        return fragment;
    }

    final HomeTabsFragment home;

    public TabsPagerAdapter(HomeTabsFragment home, FragmentManager fm) {
        super(fm);
        this.home = home;
    }

    @Override
    public Fragment getItem(int position) {

        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Every page reports an empty title.
        return "";
    }

    @Override
    public int getCount() {
        return home.tabTitles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
