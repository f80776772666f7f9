package com.galbeto.sdk.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

/**
 * Base of the animations played on a view when a screen is entered: attach a view, then either end the
 * animation (with a listener told when it is over) or reset the view to its starting state.
 */
public abstract class ViewAnimatorBase {

    protected View view;

    protected Context context;

    protected AnimatorSet animatorSet;

    public void attach(View view) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.view = view;
        this.context = view.getContext();
    }

    public abstract void endWithListener(Animator.AnimatorListener listener);

    public abstract void reset();
}
