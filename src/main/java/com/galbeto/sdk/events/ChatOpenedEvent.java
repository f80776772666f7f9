/*
 * Empty event type holding no state; receivers distinguish it by class only.
 */
package com.galbeto.sdk.events;

public class ChatOpenedEvent {
    public ChatOpenedEvent() {                        /*NOP*/
    }
}
