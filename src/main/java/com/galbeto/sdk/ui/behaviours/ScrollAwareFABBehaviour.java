/*
 * Hides a floating action button by shrinking and fading it while content scrolls up, and shows it
 * again when content scrolls down. API 14 and above use a ViewCompat property animation; older
 * versions use the design library's fab in and out view animations. hideAnimating is shared with
 * FabHideViewListener and FabHideAnimationListener, and it stops a new hide from starting while
 * one runs. Both hide listeners end by making the button INVISIBLE, which is what lets the show
 * branch run. A GONE button is never animated.
 */
package com.galbeto.sdk.ui.behaviours;

import android.content.Context;
import android.os.Build;
import android.support.design.R;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehaviour extends FloatingActionButton.Behavior {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    boolean hideAnimating = false;

    /**
     * CoordinatorLayout needs this two-argument constructor to create the behaviour when it is
     * named in layout XML.
     */
    public ScrollAwareFABBehaviour(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout layout, FloatingActionButton button, View view, View view1, int nestedScrollAxes) {
        // Accepts a scroll whose axes are exactly vertical. Any other case goes to the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(layout, button, view, view1, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout layout, FloatingActionButton button, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(layout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (button.getVisibility() != View.GONE) {
            // During a hide the button is still VISIBLE, so a downward scroll then does nothing.
            // The button goes INVISIBLE when the hide ends, and the next downward scroll shows it.
            if (dyConsumed > 0 && !hideAnimating) {
                if (button.getVisibility() == View.VISIBLE) {
                    animateHide(button);
                }
            } else if (dyConsumed < 0) {
                if (button.getVisibility() != View.VISIBLE) {
                    animateShow(button);
                }
            }
        }
    }

    private void animateHide(FloatingActionButton button) {
        // On API 14 and above the ViewCompat animator is used; below it the view animation from
        // design_fab_out is used.
        if (Build.VERSION.SDK_INT >= 14) {
            // Drawn on a hardware layer while animating. The listener sets INVISIBLE when the fade
            // completes.
            ViewCompat.animate(button).scaleX(0f).scaleY(0f).alpha(0f).setInterpolator(interpolator)
                    .withLayer().setListener(new FabHideViewListener(this)).start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.design_fab_out);
            anim.setInterpolator(interpolator);
            anim.setDuration(200L);
            anim.setAnimationListener(new FabHideAnimationListener(this, button));
            button.startAnimation(anim);
        }
    }

    private void animateShow(FloatingActionButton button) {
        // The button is made visible first because a finished hide left it INVISIBLE with scale
        // and alpha at 0, and the animation raises them back to 1.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 14) {
            // Passing null replaces the hide listener, so this show animation does not report to
            // FabHideViewListener.
            ViewCompat.animate(button).scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(interpolator)
                    .withLayer().setListener(null).start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.design_fab_in);
            anim.setDuration(200L);
            anim.setInterpolator(interpolator);
            button.startAnimation(anim);
        }
    }
}
