/*
 * Holds no state; the class itself is the whole message.
 */
package com.galbeto.sdk.events;

public class RefreshEvent {
    public RefreshEvent() {                        /*NOP*/
    }
}
