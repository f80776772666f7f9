/*
 * Tracks where each touch begins and, as the finger scrolls, asks the owning GestureDrawerLayout
 * to fire a gesture. onDown records whether the press starts in the left or right edge zone.
 * onScroll skips while the drawer is opening, opened or a gesture has fired, then checks the
 * horizontal step against the layout's thresholds with little vertical movement.
 */
package com.galbeto.sdk.ui.widget;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureDrawerTouchListener implements GestureDetector.OnGestureListener {

    final GestureDrawerLayout drawerLayout;
    private boolean leftEdgeTouch;
    private boolean rightEdgeTouch;

    GestureDrawerTouchListener(GestureDrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        final DisplayMetrics dm = drawerLayout.getResources().getDisplayMetrics();
        // Zones use raw screen coordinates: on a 1080-pixel-wide display, left means x below 324
        // and right means x above 756, so both flags are never true together.
        leftEdgeTouch = e.getRawX() < dm.widthPixels * 0.3F;
        rightEdgeTouch = e.getRawX() > dm.widthPixels * 0.7F;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // ignore gestures while the drawer is opening/opened or a gesture has already fired
        if (drawerLayout.drawerState == GestureDrawerLayout.DrawerState.OPENED
                || drawerLayout.drawerState == GestureDrawerLayout.DrawerState.OPENING
                || drawerLayout.gestureFired) {
            return false;
        }
        // flingX negative, flingY low - right gesture
        final boolean rightGesture = velocityX < drawerLayout.negativeFlingVelocity
                && Math.abs(velocityY) < drawerLayout.maxFlingVelocity;
        if (leftEdgeTouch && rightGesture) {
            drawerLayout.fireRightGesture();
        }
        // flingX positive, flingY low - left gesture
        final boolean leftGesture = velocityX > drawerLayout.flingVelocity
                && Math.abs(velocityY) < drawerLayout.maxFlingVelocity;
        // Because the edge flags exclude each other, at most one gesture fires per call.
        if (rightEdgeTouch && leftGesture) {
            drawerLayout.fireLeftGesture();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

}
