/*
 * Holds no state; the class itself is the whole message.
 */
package com.galbeto.sdk.events.profile;

public class ProfileLikeEvent {
    public ProfileLikeEvent() {                        /*NOP*/
    }
}
