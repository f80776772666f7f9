/*
 * Clears the checkable's animatorSet reference when its animation ends, so a finished set is not
 * kept or cancelled again on the next toggle.
 */
package com.galbeto.sdk.module.auth.step.widget.genderselector;

import android.animation.Animator;

import com.galbeto.sdk.listeners.AnimationListener;

class CheckableAnimationListener extends AnimationListener {

    final GenderCheckable checkable;

    CheckableAnimationListener(GenderCheckable checkable) {
        this.checkable = checkable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        checkable.animatorSet = null;
    }
}
