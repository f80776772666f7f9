/*
 * Gesture listener that reports a left swipe to an OnLeftSwipeTouchListener when a fling is mostly
 * horizontal, longer than 100 px, faster than 100 px/s and moving left.
 */
package com.galbeto.sdk.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final OnLeftSwipeTouchListener listener;

    SwipeGestureListener(OnLeftSwipeTouchListener listener) {
        this.listener = listener;
    }

    @Override public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            // Example: start x 400, end x 250 and vertical drift 30 with velocityX -600 give diffX
            // -150, so onSwipeLeft fires and true consumes the fling; right or vertical flings
            // return false.
            if( Math.abs( diffX ) > Math.abs( diffY ) ) {
                if( Math.abs( diffX ) > 100 && Math.abs( velocityX ) > 100 ) {
                    if( diffX < 0 ) {
                        listener.onSwipeLeft();
                        result = true;
                    }
                }
            }

        } catch( Exception exception ) {
            // Any exception from reading the event data is printed, and the fling is reported as
            // unhandled.
            exception.printStackTrace();
        }
        return result;
    }
}
