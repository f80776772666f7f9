/*
 * Copies each animation frame's value into the shadow button's animationProgress and invalidates
 * it, so the next draw uses the new progress.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.ValueAnimator;

class ShadowButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ShadowButton button;

    ShadowButtonAnimatorListener(ShadowButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.animationProgress = (Float) animation.getAnimatedValue();
        button.invalidate();
    }

}
