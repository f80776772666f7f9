/*
 * Carries one message string, returned unchanged by getMessage, with no setter.
 */
package com.galbeto.sdk.events;

public class ErrorMessageEvent {
    private String message;

    public ErrorMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
