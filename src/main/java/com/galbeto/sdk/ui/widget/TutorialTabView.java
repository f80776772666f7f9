package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutResources;

/**
 * The step indicator shown as the tab of a tutorial page; selected for the current page.
 */
public class TutorialTabView extends FrameLayout {

    public TutorialTabView(Context context) {
        super(context);
        inflate(context, LayoutResources.tutorial_tab_view_layout, this);
    }
}
