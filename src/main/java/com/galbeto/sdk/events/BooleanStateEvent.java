/*
 * Wraps one boolean set in the constructor; with no setter it never changes.
 */
package com.galbeto.sdk.events;

public class BooleanStateEvent {
    private boolean state;

    public BooleanStateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
