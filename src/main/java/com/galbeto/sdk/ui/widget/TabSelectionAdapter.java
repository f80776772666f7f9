/*
 * No-op implementation of all three tab selection callbacks, so subclasses can override only the
 * ones they need.
 */
package com.galbeto.sdk.ui.widget;

import android.support.design.widget.TabLayout;

public class TabSelectionAdapter implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {

    }

}
