/*
 * Ends the swipe-to-dismiss flow: when the slide-out animation finishes, it reaches the presenter
 * through the swipe listener and calls onClose() on its action listener.
 */
package com.galbeto.sdk.ui.communications;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeAnimationEndListener extends AnimatorListenerAdapter {

    final SwipeDismissListener swipeListener;

    SwipeAnimationEndListener(SwipeDismissListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        swipeListener.presenter.actionListener.onClose();
    }
}
