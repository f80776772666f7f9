/*
 * Dataless event type; no fields, only its class identifies it.
 */
package com.galbeto.sdk.events;

public class LoginEvent {
    public LoginEvent() {                        /*NOP*/
    }
}
