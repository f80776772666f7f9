/*
 * Wraps a DrawerLayout and its content view. The open-state queries ask the drawer each time they
 * are called, so their answers reflect the moment of the call, not of construction.
 */
package com.galbeto.sdk.events;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class DrawerStateEvent {
    private DrawerLayout drawer;
    private View contentView;

    /**
     * Leaves drawer null, so the open-state queries need the two-argument constructor.
     */
    public DrawerStateEvent() {
    }

    public DrawerStateEvent(DrawerLayout drawer, View contentView) {
        this.drawer = drawer;
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isStartDrawerOpen() {
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    public boolean isEndDrawerOpen() {
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }

    public boolean isAnyDrawerOpen() {
        return isStartDrawerOpen() || isEndDrawerOpen();
    }
}
