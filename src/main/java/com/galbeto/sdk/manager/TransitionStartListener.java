/*
 * Transition listener that, as the transition starts, hides the activity's container view with a
 * circular reveal animation whose length comes from an app integer resource.
 */
package com.galbeto.sdk.manager;

import android.transition.Transition;

import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.listeners.TransitionListenerAdapter;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.animation.CircularRevealAnimator;

class TransitionStartListener extends TransitionListenerAdapter {
    final AnimationManager animationManager;
    final BaseActivity activity;
    final int containerId;

    TransitionStartListener(final AnimationManager animationManager, final BaseActivity activity, final int containerId) {
        this.animationManager = animationManager;
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // The view is looked up by containerId each time a transition starts, and the duration is
        // read from change_activity_animation_duration before hide runs.
        CircularRevealAnimator animator = new CircularRevealAnimator(activity.findViewById(containerId));
        animator.setDuration(animationManager.app.getResources().getInteger(IntegerRes.change_activity_animation_duration));
        animator.hide();
    }
}
