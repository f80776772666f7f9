/*
 * Hands each touch event to a GestureDetector whose listener is built with this instance, so the
 * listener can call back into it; onSwipeLeft does nothing unless a subclass overrides it.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnLeftSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnLeftSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value is passed back as this listener's answer to whether the
        // event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
        // Do nothing
    }
}
