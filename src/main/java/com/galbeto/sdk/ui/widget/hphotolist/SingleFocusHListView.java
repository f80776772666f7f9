/*
 * A horizontal list that snaps to a single item after a swipe. dispatchTouchEvent records the down
 * position and, when flinging is enabled, feeds events into a VelocityTracker. On release,
 * finishSwipe measures the drag distance and velocity, then picks either the first or the last
 * visible position to align to the left edge. Every snap goes through the overridden
 * smoothScrollToPositionFromLeft, which reports the target position to the listener when one is
 * set.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import it.sephiroth.android.library.widget.HListView;

/**
 * Horizontal list extension that, after each slide, will focus to single
 * element.
 *
 * <p>{@link HListView} extension dedicated to swiping on photos. It uses the swipe distance and fling velocity
 * to determine whether to change photo.</p>
 */
public class SingleFocusHListView extends HListView {

    /**
     * Snap animation duration passed to smoothScrollToPositionFromLeft, in milliseconds.
     */
    private static final int DEFAULT_SWIPE_TIME = 600;
    private OnPositionChangedListener scrollListener;
    private float downX = 0;
    private int touchSlop;
    private VelocityTracker velocityTracker = null;
    /**
     * Controls whether velocity tracking and snapping happen; it starts false.
     */
    private boolean flingEnabled;

    public SingleFocusHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public SingleFocusHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    public SingleFocusHListView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    /** Init min distance for swapping via density to use for all devices. */
    private void initTouchSlop(Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        // 10 dp in pixels; at density 2.0, a drag must exceed 20 px to count as a swipe.
        touchSlop = (int) (10 * density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A tracker is obtained only when flinging is enabled and none is active.
            if (flingEnabled && velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            downX = ev.getX();
            return super.dispatchTouchEvent(ev);

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // On release, the swipe is resolved, and the reference is dropped after finishSwipe
            // recycles the tracker.
            if (velocityTracker != null) {
                finishSwipe(ev);
            }
            velocityTracker = null;
            if (!flingEnabled) {
                return super.dispatchTouchEvent(ev);
            }
            // A drag past the slop is passed on to the list here; a shorter one falls through to
            // the tracking branch below.
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                return super.dispatchTouchEvent(ev);
            }
        }

        if (flingEnabled) {
            // If ACTION_DOWN was missed, tracking starts at this event and downX is reset to it.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                downX = ev.getX();
            }
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void finishSwipe(MotionEvent ev) {
        if (Math.abs(ev.getX() - downX) > touchSlop) {
            // Units of 1000 give the velocity in pixels per second. A drag to the right goes to
            // the previous item, and a drag to the left goes to the next.
            velocityTracker.computeCurrentVelocity(1000);
            float xVel = velocityTracker.getXVelocity();
            if (ev.getX() > downX) {
                flingToPrevious(xVel);
            } else {
                flingToNext(xVel);
            }
        }
        // The tracker is recycled on every release, even when the drag was too short to snap.
        velocityTracker.recycle();
    }

    private void flingToPrevious(float xVel) {
        // A rightward fling faster than 1000 px/s snaps the first visible item to the left edge.
        // Otherwise, in a list 1000 px wide, a first child whose right edge is at 600 is kept,
        // while one at 400 makes the list move to the last visible item.
        if (xVel > 1000) {
            smoothScrollToPositionFromLeft(getFirstVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
        } else {
            View v = getChildAt(0);
            if (v != null) {
                if (v.getRight() >= getWidth() / 2) {
                    smoothScrollToPositionFromLeft(getFirstVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
                } else {
                    smoothScrollToPositionFromLeft(getLastVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
                }
            }
        }
    }

    private void flingToNext(float xVel) {
        // Mirror of flingToPrevious: a leftward fling faster than 1000 px/s, or a second child
        // whose left edge has reached the middle, snaps to the last visible item. With no second
        // child, nothing happens.
        if (xVel < -1000) {
            smoothScrollToPositionFromLeft(getLastVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
        } else {
            View v = getChildAt(1);
            if (v != null) {
                if (v.getLeft() <= getWidth() / 2) {
                    smoothScrollToPositionFromLeft(getLastVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
                } else {
                    smoothScrollToPositionFromLeft(getFirstVisiblePosition(), 0, DEFAULT_SWIPE_TIME);
                }
            }
        }
    }

    @Override
    public void smoothScrollToPositionFromLeft(int position, int boundPosition, int duration) {
        super.smoothScrollToPositionFromLeft(position, boundPosition, duration);
        // The listener hears the target position as soon as the scroll starts, not when it ends.
        if (scrollListener != null) {
            scrollListener.onPositionChanged(position);
        }
    }
}
