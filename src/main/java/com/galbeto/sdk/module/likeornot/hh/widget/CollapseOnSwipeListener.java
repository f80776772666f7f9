/*
 * Links the two dismiss animations: when the slide off screen ends, it starts the height collapse
 * and passes on whether the card left to the right.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseOnSwipeListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    final boolean toRight;

    CollapseOnSwipeListener(SwipeTouchListener swipeTouchListener, boolean dismissRight) {
        this.touchListener = swipeTouchListener;
        this.toRight = dismissRight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        touchListener.collapseView(toRight);
    }
}
