/*
 * Empty event class with no fields beyond its type.
 */
package com.galbeto.sdk.events;

public class SearchStartedEvent {
    public SearchStartedEvent() {
                                                /*NOP*/
    }
}
