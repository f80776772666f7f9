/*
 * Adds pull-to-zoom to a profile header while keeping the scrolling child laid out below the
 * AppBarLayout. A drag downward, begun while the header is fully shown at its resting size, scales
 * the profile view up. The same drag stretches the app bar, collapsing toolbar and user section
 * downward. onLayoutChild finds those views and caches their sizes, onInterceptTouchEvent decides
 * when a drag starts, and onTouchEvent turns the drag distance into a scale. On release,
 * animateReset scales back. ScaleUpdateListener and ScaleResetListener then restore the bars and
 * run any pending action.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.galbeto.sdk.ViewIds;

public class ScaleProfileHeaderBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * App bar height at the last measurement; isAtTop treats this bottom as the resting position.
     */
    int initialAppBarHeight;
    ViewGroup collapsingToolbar;
    ViewGroup appBarLayout;
    View userSection;
    private View profileView;
    private boolean scaling;
    private int touchStartY = 0;
    /**
     * Posted once, after the reset animation ends, by runPendingAction.
     */
    private Runnable pendingAction;
    /**
     * Collapsing toolbar bottom at rest, restored when the reset animation ends.
     */
    int collapsedBottom;

    private IntEvaluator evaluator = new IntEvaluator();

    /**
     * With zero slop, any vertical movement counts as past the slop.
     */
    private float touchSlop = 0f;
    private float downY;
    private float downX;

    private int scrollRange;
    private int expandedAppBarHeight;
    private boolean dragStarted;
    /**
     * A pivot a quarter of the way down keeps the top of the profile view near its place while it
     * grows.
     */
    private int pivotY;
    private Rect visibleRect = new Rect();
    private int pivotX;
    private int profileHeight;

    public ScaleProfileHeaderBehavior() {
    }

    public ScaleProfileHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean layout = super.onLayoutChild(parent, child, layoutDirection);

        // The views are looked up only while profileView is still null. Sizes are re-read on every
        // layout.
        if (profileView == null) {
            profileView = parent.findViewById(ViewIds.user_profile_header);
            appBarLayout = (ViewGroup) parent.findViewById(ViewIds.app_bar_layout);
            collapsingToolbar = (ViewGroup) parent.findViewById(ViewIds.collapsing_toolbar);
            userSection = parent.findViewById(ViewIds.user_section);
        }

        updateMeasurements();
        return layout;
    }

    private void updateMeasurements() {
        profileHeight = profileView.getHeight();
        pivotX = profileView.getWidth() / 2;
        pivotY = profileView.getHeight() / 4;

        ViewCompat.setPivotX(profileView, pivotX);
        ViewCompat.setPivotY(profileView, pivotY);

        initialAppBarHeight = appBarLayout.getHeight();
        collapsedBottom = collapsingToolbar.getBottom();

        // For a resting height of 500 the fully stretched app bar is 800.
        expandedAppBarHeight = (int) (initialAppBarHeight * 1.6f);

        // Drag distance for full zoom. With an 800 expanded bar and a 300 profile view this is
        // 500.
        scrollRange = expandedAppBarHeight - profileHeight;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        boolean consumed = false;
        int ey = (int) ev.getY();
        // Cases fall through on purpose. A DOWN away from the top is treated as a MOVE, a MOVE
        // that is not scaling goes to the superclass, and UP or CANCEL always ends scaling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAtTop()) {
                    this.touchStartY = ey;
                    scaling = true;
                    consumed = true;
                    break;
                }
                // not at the top: handled like a move
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // A touchStartY of 0 means no drag start is recorded, so the scale stays at 1.
                    int top = touchStartY == 0 ? 0 : ey - touchStartY;
                    if (top > scrollRange) top = scrollRange;
                    if (top < 0) top = 0;
                    // Scale runs from 1 to 2. With scrollRange 500, a 250-pixel drag gives 1.5.
                    float scale = 1 + (float) top / (float) scrollRange;

                    applyScale(scale);
                    consumed = true;
                    break;
                }
            default:
                consumed = super.onTouchEvent(parent, child, ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaling = false;
                consumed = true;
                animateReset();
                break;
        }

        return consumed;
    }

    private void applyScale(float scale) {
        ViewCompat.setScaleX(profileView, scale);
        ViewCompat.setScaleY(profileView, scale);

        // scale - 1 is the fraction from 0 to 1. For 1.5 between 500 and 800 this gives 650.
        Integer value = evaluator.evaluate(scale - 1, initialAppBarHeight, expandedAppBarHeight);
        appBarLayout.setBottom(value);
        collapsingToolbar.setBottom(value);
        if(userSection != null && userSection.getVisibility() == View.VISIBLE) {
            // Keeps the visible user section sitting on the stretched bottom edge.
            userSection.setY(value-userSection.getHeight());
        }
        appBarLayout.postInvalidate();
    }

    private void animateReset() {
        // Clearing the start point makes any stray MOVE before a new DOWN produce scale 1.
        touchStartY = 0;
        ViewCompat.animate(profileView).scaleX(1).scaleY(1)
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        // The bars are animated back only if stretched. When they are not, the reset listener
        // never runs, so no pending action is posted.
        if (appBarLayout.getBottom() > initialAppBarHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(appBarLayout.getBottom(), initialAppBarHeight);
            animator.setEvaluator(evaluator);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ScaleUpdateListener(this));
            animator.addListener(new ScaleResetListener(this));
            animator.start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        final int act = event.getAction();

        // The end of a gesture clears both flags and is never intercepted.
        if (act == MotionEvent.ACTION_CANCEL || act == MotionEvent.ACTION_UP) {
            dragStarted = false;
            scaling = false;
            return false;
        }

        // Once a drag has started, every later event is taken so that onTouchEvent gets it.
        if (act != MotionEvent.ACTION_DOWN && dragStarted) {
            return true;
        }

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                if (isAtTop()) {
                    this.downY = event.getY();
                    this.downX = event.getX();
                    dragStarted = false;
                    // onTouchEvent measures the drag from this original DOWN position, even after
                    // downY moves at drag start.
                    touchStartY = (int) downY;
                    scaling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    final float y = event.getY();
                    final float x = event.getX();
                    final float yDiff = y - downY;
                    final float xDiff = x - downX;
                    final float ady = Math.abs(yDiff);
                    if (ady > touchSlop) {
                        final float adx = Math.abs(xDiff);
                        // The move must be more vertical than horizontal and at least 1 pixel
                        // downward, and the header must still be at the top.
                        if (ady > adx) {
                            if (yDiff >= 1f && isAtTop()) {
                                // swipe down from top
                                this.downY = y;
                                this.downX = x;
                                dragStarted = true;
                                scaling = true;
                            }
                        }
                    }
                }
                break;
        }

        return dragStarted;
    }

    /**
     * True only when the profile view still has its measured height, the app bar sits at its
     * resting bottom, and the whole profile view is on screen. For a 300-pixel view scrolled 40
     * pixels off, the visible height is 260, so the result is false.
     */
    private boolean isAtTop() {
        profileView.getLocalVisibleRect(visibleRect);
        int visible = visibleRect.height();
        return profileView.getHeight() == profileHeight && appBarLayout.getBottom() == initialAppBarHeight && profileHeight == visible;
    }

    /**
     * Called when the reset animation ends. It posts the action to the profile view, re-reads
     * sizes, and clears the action so it runs once.
     */
    final void runPendingAction() {
        if (pendingAction != null) {
            profileView.post(pendingAction);
            updateMeasurements();
            pendingAction = null;
        }
    }
}
