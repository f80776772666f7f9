/*
 * Wraps one GestureType, RIGHT or LEFT, chosen when the event is constructed.
 */
package com.galbeto.sdk.events;

public class BusEventGestureDetected {
    private GestureType gestureType;

    public BusEventGestureDetected(GestureType gestureType) {
        this.gestureType = gestureType;
    }

    public enum GestureType {
        RIGHT, LEFT
    }
}
