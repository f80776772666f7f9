/*
 * Holds a single int value supplied to its constructor.
 */
package com.galbeto.sdk.events;

public class IntValueEvent {
    private int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
