/*
 * Runs after a swipe that did not dismiss has slid the view back to rest, and releases the
 * callback so the card takes touches again.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragEndListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;

    DragEndListener(SwipeTouchListener swipeTouchListener) {
        this.touchListener = swipeTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        touchListener.callback.release();
    }
}
