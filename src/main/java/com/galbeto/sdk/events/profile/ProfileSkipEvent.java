/*
 * Empty event class; instances carry nothing beyond their type.
 */
package com.galbeto.sdk.events.profile;

public class ProfileSkipEvent {
    public ProfileSkipEvent() {                        /*NOP*/
    }
}
