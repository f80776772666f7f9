/*
 * Holds one visibility boolean, set by the constructor and read by isVisible.
 */
package com.galbeto.sdk.events;

public class VisibilityEvent {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
