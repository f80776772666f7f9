/*
 * Dataless event; the class identity is its only content.
 */
package com.galbeto.sdk.events.profile;

public class ProfileVisitEvent {
    public ProfileVisitEvent() {                        /*NOP*/
    }
}
