/*
 * Dataless event type; no fields, only its class identifies it.
 */
package com.galbeto.sdk.events.profile;

public class ProfileBlockEvent {
    public ProfileBlockEvent() {                        /*NOP*/
    }
}
