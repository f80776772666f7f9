/*
 * Dataless event type; no fields, only its class identifies it.
 */
package com.galbeto.sdk.events.profile;

public class ProfileShareEvent {
    public ProfileShareEvent() {                        /*NOP*/
    }
}
