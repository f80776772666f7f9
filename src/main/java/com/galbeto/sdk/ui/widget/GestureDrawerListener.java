/*
 * Drawer listener that mirrors drawer events into a GestureDrawerLayout. Each callback is first
 * forwarded to the layout's optional drawerListener. The listener then writes the layout's
 * drawerState and clears its gestureFired flag. Opened and closed events set OPENED or CLOSED
 * directly, and state changes derive the state themselves. The listener writes the layout's
 * package-visible fields directly, so it shares that state with the layout and with
 * GestureDrawerUnlockTask, which also clears gestureFired.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.View;

class GestureDrawerListener implements DrawerListener {
    final GestureDrawerLayout drawerLayout;

    GestureDrawerListener(GestureDrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerOpened(drawerView);
        }
        drawerLayout.drawerState = GestureDrawerLayout.DrawerState.OPENED;
        drawerLayout.gestureFired = false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerClosed(drawerView);
        }
        drawerLayout.drawerState = GestureDrawerLayout.DrawerState.CLOSED;
        drawerLayout.gestureFired = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerStateChanged(newState);
        }
        // Any drag is recorded as OPENING, including a drag that is closing an open drawer. Only
        // the settling or idle states that follow resolve the real open or closed position.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            drawerLayout.drawerState = GestureDrawerLayout.DrawerState.OPENING;
        } else {
            drawerLayout.gestureFired = false;
            // Both edges are checked, so a drawer open on either side counts. For example,
            // settling with only the right drawer open still gives OPENED.
            boolean drawerOpened = (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT));
            if (drawerOpened) {
                drawerLayout.drawerState = GestureDrawerLayout.DrawerState.OPENED;
            } else {
                drawerLayout.drawerState = GestureDrawerLayout.DrawerState.CLOSED;
            }
        }
    }
}
