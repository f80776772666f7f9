/*
 * Shows an icon and an activity indicator as a tab built entirely in code. init inflates the
 * layout from getLayoutResId, finds both views and starts with the indicator hidden.
 * setIndicatorVisible shows the indicator for any positive count.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class NavigationTab extends RelativeLayout {

    protected AppCompatImageView iconView;
    private View indicatorView;

    public NavigationTab(Context context) {
        super(context);
        init();
    }

    protected void init() {
        inflate(getContext(), getLayoutResId(), this);
        iconView = (AppCompatImageView) findViewById(ViewIds.tab_icon);
        indicatorView = findViewById(ViewIds.tab_indicator);

        setIndicatorVisible(0);
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setIndicatorVisible(int count) {
        // For example, 5 shows the indicator, and 0 or a negative count hides it.
        indicatorView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Called from the constructor through init, so an override must not depend on fields that a
     * subclass constructor sets.
     */
    @LayoutRes
    public int getLayoutResId(){
        return LayoutResources.tab_navigation;
    }

}
