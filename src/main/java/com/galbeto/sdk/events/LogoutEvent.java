/*
 * Holds no state, so the class identity is its only content.
 */
package com.galbeto.sdk.events;

public class LogoutEvent {

    public LogoutEvent() {
        //NOP
    }
}
