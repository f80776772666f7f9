/*
 * When the slide animation ends, selects the one button matching the view's position: 0 left, 1
 * center, 2 right. Any other position leaves all three unselected.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class SlidingToggleAnimatorListener extends AnimationListener {

    final SlidingToggleSwitchView view;

    SlidingToggleAnimatorListener(SlidingToggleSwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.leftButton.setSelected(this.view.position == 0);
        this.view.centerButton.setSelected(this.view.position == 1);
        this.view.rightButton.setSelected(this.view.position == 2);
    }

}
