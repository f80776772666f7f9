/*
 * Empty event type; no fields, only the class identifies it.
 */
package com.galbeto.sdk.events;

public class ScrollEvent {
    public ScrollEvent() {                        /*NOP*/
    }
}
