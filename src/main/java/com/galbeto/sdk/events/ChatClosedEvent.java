/*
 * Dataless event; no fields, so the class alone carries its meaning.
 */
package com.galbeto.sdk.events;

public class ChatClosedEvent {
    public ChatClosedEvent() {                        /*NOP*/
    }
}
