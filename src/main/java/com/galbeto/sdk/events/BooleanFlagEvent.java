/*
 * Immutable holder for one boolean, set at construction and read by getFlag.
 */
package com.galbeto.sdk.events;

public class BooleanFlagEvent {
    private final boolean flag;

    public BooleanFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
