/*
 * Moves a header or footer off the top as content scrolls up, and back as it scrolls down, by
 * following each vertical nested scroll step. onNestedPreScroll adds up dy since the last change
 * of direction and moves the child one-for-one within its own height. It also sets the child to
 * GONE once the child is fully off. When the scroll stops, onStopNestedScroll uses that total to
 * pick a 200 ms hide or show animation. The isHiding and isShowing flags are raised here and
 * cleared by QuickReturnHideListener and QuickReturnShowListener.
 */
package com.galbeto.sdk.ui.behaviours;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * A {@link CoordinatorLayout.Behavior} for a child view within a {@linkplain CoordinatorLayout}.
 * <p/>
 * Behavior to add "quick return" style behavior for headers/footers.
 */
public class QuickReturnHeaderBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Shared by all instances because the interpolator keeps no per-animation state.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Sum of dy since scrolling last changed direction. A positive value means the content has
     * been moving up.
     */
    private int accumulatedDy;

    /**
     * Set true when the hide or show animation starts; the matching listener clears it on end or
     * cancel.
     */
    boolean isHiding;
    boolean isShowing;
    private boolean alwaysShow;
    private boolean enabled = true;

    public QuickReturnHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical scrolls are tracked, and none while setEnabled(false) is in force.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && enabled;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);

        // With alwaysShow the header still moves during the scroll, but it always snaps back into
        // view when the scroll stops.
        if (alwaysShow) {
            animateShow(child);
        } else {
            // Only a downward run of more than half the header height, on a visible header, shows
            // it. For height 100: total 40 hides it, total -60 shows it, and total -30, 0 or 150
            // also hide it.
            if (accumulatedDy > 0 && accumulatedDy < child.getHeight() && child.getVisibility() == View.VISIBLE) {
                animateHide(child);
            } else if (accumulatedDy < 0 && accumulatedDy < -child.getHeight() / 2 && child.getVisibility() == View.VISIBLE) {
                animateShow(child);
            } else {
                animateHide(child);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed) {
        // A change of direction cancels any running snap animation and restarts the total. It also
        // makes the header VISIBLE again, so a GONE header can slide back.
        if ((dy > 0 && accumulatedDy < 0) || (dy < 0 && accumulatedDy > 0)) {
            child.animate().cancel();
            accumulatedDy = 0;
            child.setVisibility(View.VISIBLE);
        }

        accumulatedDy += dy;

        float newTranslation = child.getTranslationY() - dy;
        // Keeps translation within [-height, 0]. For height 100 at -20: dy 30 gives -50, and dy 90
        // gives -110, which is clamped to -100.
        newTranslation = Math.min(0f, Math.max(-child.getHeight(), newTranslation));

        // consumed is left untouched, so the scrolling view still receives the full dy.
        child.setTranslationY(newTranslation);
        // A fully hidden header becomes GONE, so it takes no touches and isShown is false.
        child.setVisibility(newTranslation <= -child.getHeight() ? View.GONE : View.VISIBLE);
    }

    /**
     * Slides the view up by its own height. Its listener makes the view GONE only when the slide
     * completes.
     */
    private void animateHide(final View view) {
        isHiding = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(-view.getHeight())
                .setInterpolator(interpolator)
                .setDuration(200);
        animator.setListener(new QuickReturnHideListener(this, view));
        animator.start();
    }

    /**
     * Slides the view back to translation 0. Its listener makes the view VISIBLE as the slide
     * starts.
     */
    private void animateShow(final View view) {
        isShowing = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(200);
        animator.setListener(new QuickReturnShowListener(this, view));
        animator.start();
    }

    /**
     * Takes effect at the next onStartNestedScroll; a scroll already in progress keeps being
     * tracked.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Read only when a nested scroll stops.
     */
    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }
}
