/*
 * Empty event class with no fields beyond its type.
 */
package com.galbeto.sdk.events.profile;

public class ProfileRefreshEvent {
    public ProfileRefreshEvent() {                        /*NOP*/
    }
}
