/*
 * Runs after the snap-back animation for a cancelled touch ends and calls the callback's release;
 * in CardSwipeCallbacks, release unlocks the current card's touch.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CancelDragListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;

    CancelDragListener(SwipeTouchListener swipeTouchListener) {
        this.touchListener = swipeTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        touchListener.callback.release();
    }
}
