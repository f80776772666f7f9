/*
 * Dataless event; the class identity is its only content.
 */
package com.galbeto.sdk.events;

public class SearchFinishedEvent {
    public SearchFinishedEvent() {              /*NOP*/
    }
}
