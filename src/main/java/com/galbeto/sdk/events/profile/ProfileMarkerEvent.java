/*
 * Dataless event type; only the class distinguishes its instances.
 */
package com.galbeto.sdk.events.profile;

public class ProfileMarkerEvent {
    public ProfileMarkerEvent() {                        /*NOP*/
    }
}
