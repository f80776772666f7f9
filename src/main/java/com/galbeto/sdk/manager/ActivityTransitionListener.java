/*
 * Runs a circular reveal on one view of a BaseActivity while a window transition plays. When the
 * transition starts, the view found by viewId is revealed over a duration read from an integer
 * resource. When it ends, the activity's enter transition is set to null.
 */
package com.galbeto.sdk.manager;

import android.transition.Transition;

import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.listeners.TransitionListenerAdapter;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.animation.CircularRevealAnimator;

class ActivityTransitionListener extends TransitionListenerAdapter {

    final AnimationManager animationManager;
    final BaseActivity activity;
    final int viewId;

    ActivityTransitionListener(AnimationManager animationManager, final BaseActivity activity, final int viewId) {
        this.animationManager = animationManager;
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // The view is looked up when the transition starts, so viewId must name a view that is
        // already in the activity's layout by then.
        CircularRevealAnimator animator = new CircularRevealAnimator(activity.findViewById(viewId));
        animator.setDuration(animationManager.app.getResources().getInteger(IntegerRes.change_activity_animation_duration));
        animator.reveal();
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        activity.getWindow().setEnterTransition(null);
    }
}
