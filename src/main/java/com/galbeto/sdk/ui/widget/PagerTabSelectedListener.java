/*
 * Tab listener that links a tab layout to a ViewPager. Selecting a tab moves the pager to that
 * tab's position. Every tab event, whether selected, unselected or reselected, is then passed to
 * an external listener.
 */
package com.galbeto.sdk.ui.widget;

import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.view.ViewPager;

import com.galbeto.sdk.util.Logger;

class PagerTabSelectedListener implements OnTabSelectedListener {

    final CounterTabLayout tabLayout;
    private ViewPager viewPager = null;
    private OnTabSelectedListener externalListener = null;

    PagerTabSelectedListener(CounterTabLayout tabLayout, ViewPager viewPager, OnTabSelectedListener listener) {
        this.tabLayout = tabLayout;
        // A null listener is rejected here only when debug logging is enabled, and the pager is
        // not checked. In other builds a null listener raises a NullPointerException at the first
        // tab event.
        if (Logger.isDebugEnabled() && listener == null) {
            throw new IllegalArgumentException("ViewPager and externalListener can not be null");
        }
        this.externalListener = listener;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(Tab tab) {
        // The pager moves before the external listener runs, so that listener already sees the new
        // current item.
        viewPager.setCurrentItem(tab.getPosition());
        externalListener.onTabSelected(tab);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        externalListener.onTabUnselected(tab);
    }

    @Override
    public void onTabReselected(Tab tab) {
        externalListener.onTabReselected(tab);
    }
}
