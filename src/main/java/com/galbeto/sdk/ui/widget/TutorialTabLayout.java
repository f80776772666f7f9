/*
 * A tab layout that, after binding to a view pager, gives each tab a new tutorial tab view as its
 * custom view and marks the tab at the pager's current item as selected. The created views are
 * kept in a list that is rebuilt on every binding.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TutorialTabLayout extends TabLayout {

    private List<TutorialTabView> tabViews = new ArrayList<>();

    public TutorialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Cleared after the parent rebuilds its tabs, so the list holds only views for the current
        // pager's tabs.
        tabViews.clear();

        int currentPosition = viewPager.getCurrentItem();

        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);

            TutorialTabView tabView = new TutorialTabView(getContext());
            // A minimum width of 0 lets the custom view shrink to its content.
            tabView.setMinimumWidth(0);
            tab.setCustomView(tabView);
            tabViews.add(tabView);

            // Only the current item's view is marked selected here. The other views keep their
            // default unselected state.
            if (i == currentPosition) {
                tabView.setSelected(true);
            }
        }
    }
}
