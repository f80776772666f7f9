package com.galbeto.sdk.ui.behaviours;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies each frame of the app bar reset animation. It sets the app bar's bottom to the animated
 * int and keeps a visible user section sitting on that edge. The collapsing toolbar is restored
 * only at the end, by ScaleResetListener.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScaleProfileHeaderBehavior behavior;

    ScaleUpdateListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        behavior.appBarLayout.setBottom(value);
        if(behavior.userSection != null && behavior.userSection.getVisibility() == View.VISIBLE) {
            behavior.userSection.setY(value-behavior.userSection.getHeight());
        }
    }
}
