/*
 * A tab cell that inflates a layout with a title and a counter text view and sets them through
 * small setters. The counter is visible only for positive counts.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class TabView extends FrameLayout {
    private TextView titleView;

    private TextView counterView;

    public TabView(Context context) {
        super(context);
        // The setters dereference the views found here, so this must run before any of them is
        // called.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.tab_view_layout, this, true);
        titleView = (TextView) findViewById(ViewIds.tab_title);
        counterView = (TextView) findViewById(ViewIds.tab_counter);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setCounter(int count) {
        // The text is set for any count. 3 shows "3", while 0 or a negative count hides the view.
        counterView.setText(String.valueOf(count));
        counterView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    public void setTitleAppearance(int resId) {
        // Uses the deprecated setTextAppearance overload that takes a context and works on all API
        // levels.
        getTitleView().setTextAppearance(getContext(), resId);
    }
}
