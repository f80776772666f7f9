package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationTabLayout extends TabLayout {

    private List<NavigationTab> tabs = new ArrayList<>();
    private DatingApplication app;
    private List<String> tabNames;

    public NavigationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabNames = Arrays.asList(context.getResources().getStringArray(ArrayRes.navigation_tab_items));
        init();
    }

    private void init() {
        app = (DatingApplication) getContext().getApplicationContext();
        setTabGravity(GRAVITY_FILL);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        tabs.clear();
        int newMessages = app.getChatManager().getUnreadCount();
        int activities = app.getActivityManager().getUnreadActivities().size();
        for (int i = 0; i < getTabCount(); i++) {
            NavigationTab tab = app.getViewFactory().createNavigationTab();
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            getTabAt(i).setCustomView(tab);
            tabs.add(i, tab);
            int tabDrawable = 0;
            switch (tabNames.get(i)) {
                case "tabChats":
                    tabDrawable = DrawableResources.ic_navigation_chats;
                    getTabAt(i).setText(StringIds.side_navigation_communications);
                    tab.setIndicatorVisible(newMessages);
                    tab.setId(ViewIds.navigation_tab_chats);
                    break;
                case "tabActivities":
                    tabDrawable = DrawableResources.ic_navigation_activity;
                    getTabAt(i).setText(StringIds.side_navigation_activities);
                    tab.setIndicatorVisible(activities);
                    tab.setId(ViewIds.navigation_tab_activities);
                    break;
                case "tabSearch":
                    tabDrawable = DrawableResources.ic_navigation_search;
                    getTabAt(i).setText(StringIds.navigation_search);
                    tab.setId(ViewIds.navigation_tab_search);
                    break;
                case "tabLoN":
                    tabDrawable = DrawableResources.menu_like_or_not_selector;
                    getTabAt(i).setText(StringIds.side_navigation_like_or_not);
                    tab.setId(ViewIds.navigation_tab_lon);
                    break;
                case "tabOther":
                    tabDrawable = DrawableResources.ic_navigation_other;
                    getTabAt(i).setText(StringIds.more);
                    tab.setId(ViewIds.navigation_tab_other);
                    break;
            }
            tab.setIcon(tabDrawable);
        }
    }

    public NavigationTab getTab(String id) {
        return tabs.get(tabNames.indexOf(id));
    }
}
