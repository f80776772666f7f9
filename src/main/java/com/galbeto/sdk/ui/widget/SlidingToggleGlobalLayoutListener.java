/*
 * One-shot layout listener that removes itself on its first layout pass, then moves the movable
 * button to the center button's x position.
 */
package com.galbeto.sdk.ui.widget;

import android.view.ViewTreeObserver;

class SlidingToggleGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SlidingToggleSwitchView view;

    SlidingToggleGlobalLayoutListener(SlidingToggleSwitchView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float x = this.view.centerButton.getX();
        this.view.movableButton.setX(x);
    }

}
