/*
 * Holds no state; receivers tell it apart by class alone.
 */
package com.galbeto.sdk.events;

public class SearchEvent {
    public SearchEvent() {
                                                /*NOP*/
    }
}
