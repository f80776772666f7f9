package com.galbeto.sdk.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveals or hides a view with a circle growing from / shrinking to its centre.
 */
public class CircularRevealAnimator {

    private final View view;

    private long duration;

    public CircularRevealAnimator(View view) {
        this.view = view;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void reveal() {
        view.setVisibility(View.VISIBLE);
        Animator animator = createAnimator(0, getRadius());
        if (animator != null) {
            animator.start();
        }
    }

    public void hide() {
        Animator animator = createAnimator(getRadius(), 0);
        if (animator == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    private float getRadius() {
        return (float) Math.hypot(view.getWidth(), view.getHeight()) / 2;
    }

    private Animator createAnimator(float startRadius, float endRadius) {
        if (!view.isAttachedToWindow()) {
            return null;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2,
                startRadius, endRadius);
        animator.setDuration(duration);
        return animator;
    }
}
