package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

/**
 * Ends the app bar reset animation by setting both bars exactly to their resting bottoms. The app
 * bar may stop off by rounding, and the collapsing toolbar is not moved during the animation. It
 * then runs the behaviour's pending action.
 */
class ScaleResetListener extends AnimationListener {
    final ScaleProfileHeaderBehavior behavior;

    ScaleResetListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.appBarLayout.setBottom(behavior.initialAppBarHeight);
        behavior.collapsingToolbar.setBottom(behavior.collapsedBottom);
        behavior.runPendingAction();
    }
}
