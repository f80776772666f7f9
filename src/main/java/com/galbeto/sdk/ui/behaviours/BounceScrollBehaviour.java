/*
 * Pulls the children of a scrolling container up as the user keeps scrolling past the end of its
 * content, then springs them back when the scroll stops. The pull is the sum of the downward
 * overscroll since the scroll began, and it is capped at 300 pixels. onStartNestedScroll resets
 * scrollOffset, onNestedScroll grows it and moves the children, and onStopNestedScroll animates
 * every child back to zero.
 */
package com.galbeto.sdk.ui.behaviours;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BounceScrollBehaviour extends CoordinatorLayout.Behavior<View> {
    /**
     * Running total of the pull for the current nested scroll, zero or negative, applied to each
     * child as its translationY.
     */
    private int scrollOffset;

    public BounceScrollBehaviour() {
    }

    public BounceScrollBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        scrollOffset = 0;
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // dyUnconsumed is the part of an upward-content scroll the target could not use, so this
        // runs only at the end of the content.
        if(dyUnconsumed >= 0) {
            scrollOffset -= dyUnconsumed;

            // The target must be a ViewGroup, or the cast throws ClassCastException.
            ViewGroup view = (ViewGroup) target;
            for (int i = 0, count = view.getChildCount(); i < count; i++) {
                View sub = view.getChildAt(i);

                // Once the total passes -300 the children stay at their last translation. For
                // example, overscrolls of 120 then 200 give -320, so the children stay at -120.
                if(scrollOffset < -300){
                    return;
                }
                sub.setTranslationY(scrollOffset);
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        // Resets every child, including ones that the 300 cap left at an older offset.
        ViewGroup view = (ViewGroup) target;
        for (int i = 0, count = view.getChildCount(); i < count; i++) {
            View sub = view.getChildAt(i);
            ViewCompat.animate(sub).translationY(0).start();
        }
    }
}
