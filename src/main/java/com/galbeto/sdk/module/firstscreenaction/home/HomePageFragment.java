/*
 * Supplies the homepage layout to the tab host, and that layout must hold the toolbar, pager and
 * navigation tab views the base class looks up.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import com.galbeto.sdk.LayoutResources;

public class HomePageFragment extends HomeTabsFragment {

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_homepage;
    }
}
