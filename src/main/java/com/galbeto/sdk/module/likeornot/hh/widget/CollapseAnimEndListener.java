/*
 * Runs when the height collapse after a swipe-off ends. It reports the swipe and its direction to
 * the callback, then moves the view back to zero translation and restores its original height, so
 * the view is back in its starting layout.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class CollapseAnimEndListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    final boolean toRight;
    final ViewGroup.LayoutParams layoutParams;
    final int height;

    CollapseAnimEndListener(SwipeTouchListener swipeTouchListener,
                            boolean toRight, ViewGroup.LayoutParams layoutParams, int originalHeight) {
        this.touchListener = swipeTouchListener;
        this.toRight = toRight;
        this.layoutParams = layoutParams;
        this.height = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is called before the layout is restored, so it sees the view while it is
        // still collapsed.
        touchListener.callback.bindItem(this.touchListener.view, touchListener.data, toRight);
        this.touchListener.view.setTranslationX(0);
        layoutParams.height = height;
        touchListener.view.setLayoutParams(layoutParams);
    }
}
