/*
 * Replaces each tab's default view with a TabView that carries a title and a counter.
 * setupWithViewPager lets TabLayout create the tabs, then builds one TabView per tab from the
 * adapter's page titles and keeps them in tabViews, so setTabCounter positions match tab indexes.
 * setTextSize2 only takes effect if called before setupWithViewPager.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galbeto.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CounterTabLayout extends TabLayout {

    private List<TabView> tabViews = new ArrayList<TabView>();
    private int tabTextAppearance;
    private int textSizeUnit;
    private int textSize;

    public CounterTabLayout(Context context) {
        // This constructor reads no attributes, so tabTextAppearance stays 0 and TabView keeps its
        // own title style.
        super(context);
    }

    public CounterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TabLayout);
        try {
            tabTextAppearance = attributes.getResourceId(R.styleable.TabLayout_tabTextAppearance, 0);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Clearing first keeps tabViews in step with the tabs when a pager is attached again.
        tabViews.clear();
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < getTabCount(); i++) {
            // getPageTitle must return non-null for every page, since toString is called on it.
            String title = adapter.getPageTitle(i).toString();
            Tab tab = getTabAt(i);
            TabView tabView = new TabView(getContext());
            tab.setCustomView(tabView);
            tabViews.add(tabView);
            tabView.setTitle(title);
            if (tabTextAppearance != 0)
                tabView.setTitleAppearance(tabTextAppearance);
            // A textSize of 0 means setTextSize2 was never called.
            if (textSize != 0)
                tabView.getTitleView().setTextSize(textSizeUnit, textSize);
            // Only the current page's tab starts selected.
            if (i == currentItem) tabView.setSelected(true);
        }
    }



    public void setTextSize2(int unit, int size) {
        this.textSize = size;
        this.textSizeUnit = unit;
    }

    public void setTabCounter(int position, int counter) {
        // Throws IndexOutOfBoundsException for a position outside the tabs built by
        // setupWithViewPager, including any position before it has run.
        tabViews.get(position).setCounter(counter);
    }

    public void addTabSelectedListener(final OnTabSelectedListener listener, final ViewPager viewPager) {
        // setOnTabSelectedListener holds one listener, so this replaces any set earlier.
        setOnTabSelectedListener(new PagerTabSelectedListener(this, viewPager, listener));
    }

}
