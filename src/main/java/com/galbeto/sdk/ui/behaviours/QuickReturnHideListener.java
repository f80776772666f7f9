package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;

/**
 * Clears the behaviour's isHiding flag when a hide slide ends or is cancelled. Only a completed
 * slide sets the view to GONE, so a slide cancelled by a change of direction leaves the header
 * visible.
 */
class QuickReturnHideListener extends AnimationListener {
    final QuickReturnHeaderBehavior behavior;
    final View view;

    QuickReturnHideListener(QuickReturnHeaderBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.isHiding = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        behavior.isHiding = false;
    }
}
