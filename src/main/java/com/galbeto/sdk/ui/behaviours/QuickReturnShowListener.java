package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;

/**
 * Makes the header VISIBLE as soon as a show slide begins, because a finished hide left it GONE.
 * It clears the behaviour's isShowing flag when the slide ends or is cancelled.
 */
class QuickReturnShowListener extends AnimationListener {
    final QuickReturnHeaderBehavior behavior;
    final View view;

    QuickReturnShowListener(QuickReturnHeaderBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.isShowing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        behavior.isShowing = false;
    }
}
