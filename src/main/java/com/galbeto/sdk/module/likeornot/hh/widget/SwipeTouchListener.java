/*
 * Turns horizontal drags on a view into swipe gestures. A touch is tracked only when the
 * callback's canSelect accepts the item on down. A move that goes past the touch slop and is
 * mostly horizontal starts a swipe: it cancels the view's own touch handling, calls reset, and the
 * view then follows the finger. On release the view either slides off screen and collapses, ending
 * in bindItem with the direction, or slides back and calls release; a cancelled touch also slides
 * back. Both up and cancel recycle the velocity tracker and clear the drag state.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.galbeto.sdk.util.AndroidUtils;

public class SwipeTouchListener implements View.OnTouchListener {

    View view;
    Object data;
    WidgetCallback callback;

    /**
     * Starts at 1 so that onTouch reads the real width on first use; any width below 2 is read
     * again on the next event, which covers views not yet laid out.
     */
    private int viewWidth = 1;
    private float downRawX;
    private float downRawY;
    /**
     * The horizontal drag applied most recently, added back to each event's local coordinates
     * because translating the view shifts them.
     */
    private float lastDeltaX;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animDuration;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private int swipeOffset;

    public SwipeTouchListener(View view, Object data, WidgetCallback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        // Scales the system minimum fling velocity up sixteenfold, so only fast flicks count as a
        // fling; for example, a reported minimum of 50 px/s becomes 800 px/s.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Every animation in this class uses the platform's short animation time.
        this.animDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Compensate for the translation applied while dragging
        motionEvent.offsetLocation(lastDeltaX, 0);
        if (viewWidth < 2) {
            viewWidth = this.view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                // If the item can't be selected, no tracker is created, and the move, up and
                // cancel events of this gesture are ignored.
                if (callback.canSelect(data)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Requested on every down, even when the item is not selectable, so the parent
                // does not take over the gesture.
                this.view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    // Raw screen coordinates are used, so the delta does not change with the
                    // view's own translation.
                    float deltaX = motionEvent.getRawX() - downRawX;
                    velocityTracker.addMovement(motionEvent);
                    // Passing 1000 gives velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVel = velocityTracker.getXVelocity();
                    float absVelX = Math.abs(xVel);
                    float absVelY = Math.abs(velocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Distance rule: a swipe past half the view width dismisses in its own
                    // direction; for example, with a width of 600, a drag of -320 passes 300 and
                    // dismisses to the left.
                    if (Math.abs(deltaX) > viewWidth / 2 && this.swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                    } else if (minFlingVelocity <= absVelX && absVelX <= maxFlingVelocity
                            && absVelY < absVelX && this.swiping) {
                        // Fling rule: a fast, mostly horizontal fling dismisses only if it moves
                        // the same way as the drag so far, so a fling back toward the start keeps
                        // the card.
                        dismiss = (xVel < 0) == (deltaX < 0);
                        dismissRight = velocityTracker.getXVelocity() > 0;
                    }
                    if (dismiss) {
                        this.view.animate()
                                .translationX(dismissRight ? getOffscreenX() : -getOffscreenX())
                                .setDuration(animDuration)
                                .setListener(new CollapseOnSwipeListener(this, dismissRight));
                    } else if (this.swiping) {
                        // A swipe that passes neither rule slides back and then calls release; a
                        // tap that never became a swipe starts no animation.
                        this.view.animate()
                                .translationX(0)
                                .setDuration(animDuration)
                                .setListener(new DragEndListener(this));
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    // Clearing the drag state here means the next gesture starts with no offset
                    // added to its events.
                    lastDeltaX = 0;
                    downRawX = 0;
                    downRawY = 0;
                    this.swiping = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    float deltaX = motionEvent.getRawX() - downRawX;
                    float deltaY = motionEvent.getRawY() - downRawY;
                    // A swipe starts when horizontal travel exceeds the slop and vertical travel
                    // is less than half of it; for example, with slop 16 and deltaX 40, deltaY 15
                    // qualifies but deltaY 25 does not.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                        this.swiping = true;
                        // This block runs again on every move that still qualifies, so the cancel
                        // event and reset are repeated while the swipe continues.
                        this.swipeOffset = deltaX > 0 ? touchSlop : -touchSlop;
                        this.view.getParent().requestDisallowInterceptTouchEvent(true);
                        // Cancel the view's own touch handling once a horizontal swipe starts
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (motionEvent.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        this.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        this.callback.reset();
                    }
                    if (this.swiping) {
                        lastDeltaX = deltaX;
                        // The view trails the finger by the slop, so it starts moving from where
                        // the swipe began; for example, deltaX 100 with slop 16 gives a
                        // translation of 84.
                        this.view.setTranslationX(deltaX - this.swipeOffset);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    // A cancel always slides back and calls release, even if no swipe had started.
                    this.view.animate()
                            .translationX(0)
                            .setDuration(animDuration)
                            .setListener(new CancelDragListener(this));
                    velocityTracker.recycle();
                    velocityTracker = null;
                    lastDeltaX = 0;
                    downRawX = 0;
                    downRawY = 0;
                    this.swiping = false;
                }
                break;
        }

        return true;
    }

    /**
     * Distance that takes a horizontally centred view fully past the screen edge; for example, a
     * 1080 screen and a 900 view give (1080 - 900) / 2 + 900 = 990.
     */
    private int getOffscreenX() {
        int screenWidth = AndroidUtils.getScreenWidth(this.view.getContext());
        int viewWidth = this.view.getWidth();
        int offscreenX = (screenWidth - viewWidth) / 2 + viewWidth;
        return offscreenX;
    }

    /**
     * Animates the view's height from its current value down to 1 through HeightAnimationListener,
     * which gets the same layout params object; CollapseAnimEndListener then restores the original
     * height and reports the swipe.
     */
    final void collapseView(boolean toRight) {
        final ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        final int originalHeight = this.view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animDuration);
        animator.addListener(new CollapseAnimEndListener(this, toRight, layoutParams, originalHeight));
        animator.addUpdateListener(new HeightAnimationListener(this, layoutParams));
        animator.start();
    }
}
