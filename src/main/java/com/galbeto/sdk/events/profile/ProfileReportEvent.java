/*
 * Dataless event; nothing is stored, only the class matters.
 */
package com.galbeto.sdk.events.profile;

public class ProfileReportEvent {
    public ProfileReportEvent() {                        /*NOP*/
    }
}
