/*
 * Empty event type; instances differ from others only by class.
 */
package com.galbeto.sdk.events;

public class MatchFoundEvent {
    public MatchFoundEvent() {
                                                /*NOP*/
    }
}
