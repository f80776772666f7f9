/*
 * Builds one animator that scales a view on both axes between half and full size while fading it.
 * GenderCheckable uses it for its tick.
 */
package com.galbeto.sdk.module.auth.step.widget.genderselector;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class CheckableAnimations {

    static Animator createAnimator(View view, long animationDuration, boolean checked) {
        // Checking grows the view from 0.5 to 1 and fades it from 0 to 1. Unchecking runs the
        // reverse: scale from 1 to 0.5 and alpha from 1 to 0.
        final float scaleFrom = checked ? 0.5f : 1f;
        final float scaleTo = checked ? 1f : 0.5f;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", checked ? 0f : 1f, checked ? 1f : 0f);

        // All three properties share one animator, so they start, end and ease together.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha);

        scaleAnimator.setDuration(animationDuration);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        return scaleAnimator;
    }
}
