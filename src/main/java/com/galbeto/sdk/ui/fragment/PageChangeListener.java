/*
 * Keeps the search tab strip on screen while the user swipes between result pages: dragging tells
 * the strip's QuickReturnHeaderBehavior to always show, and going idle hands control back to
 * normal scroll-driven hiding.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;

import com.galbeto.sdk.ui.behaviours.QuickReturnHeaderBehavior;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchFragment fragment;

    PageChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        super.onPageScrollStateChanged(state);
        // The cast assumes the tab strip sits in a CoordinatorLayout with a
        // QuickReturnHeaderBehavior attached; other states, such as settling, leave the flag as it
        // was.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragment.tabLayout
                .getLayoutParams();
        if (ViewPager.SCROLL_STATE_DRAGGING == state)
        {
            ((QuickReturnHeaderBehavior) params
                    .getBehavior()).setAlwaysShow(true);
        }
        else if (ViewPager.SCROLL_STATE_IDLE == state)
        {
            ((QuickReturnHeaderBehavior) params
                    .getBehavior()).setAlwaysShow(false);
        }
    }
}
