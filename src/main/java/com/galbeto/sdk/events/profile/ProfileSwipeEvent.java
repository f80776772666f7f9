/*
 * Holds no state; receivers tell it apart by class only.
 */
package com.galbeto.sdk.events.profile;

public class ProfileSwipeEvent {
    public ProfileSwipeEvent() {                        /*NOP*/
    }
}
