/*
 * Turns each animation frame into a height change: the animator's current value is copied into the
 * stored layout params, which are then reapplied to the holder's view so it is resized step by
 * step.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeTouchListener holder;
    final ViewGroup.LayoutParams params;

    HeightAnimationListener(SwipeTouchListener holder, ViewGroup.LayoutParams params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Update Height
        params.height = (Integer) valueAnimator.getAnimatedValue();
        // The params must be set again, because changing the height field alone does not request a
        // new layout.
        holder.view.setLayoutParams(params);
    }

}
