/*
 * Holds no fields; only the class itself carries its meaning.
 */
package com.galbeto.sdk.events;

public class MatchRemovedEvent {
    public MatchRemovedEvent() {
                                                /*NOP*/
    }
}
