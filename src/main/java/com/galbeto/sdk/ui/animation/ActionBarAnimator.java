package com.galbeto.sdk.ui.animation;

import android.support.v7.widget.Toolbar;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Changes the toolbar title with a short fade.
 */
public class ActionBarAnimator {

    private static final long FADE_DURATION = 150;

    private Toolbar toolbar;

    private ActionBarItem currentItem;

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null && currentItem != null) {
            currentItem.apply(toolbar);
        }
    }

    public void addItem(ActionBarItem item) {
        currentItem = item;
        if (toolbar != null) {
            item.apply(toolbar);
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION);
            toolbar.startAnimation(fadeIn);
        }
    }
}
