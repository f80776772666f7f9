/*
 * Lifecycle of a session-event listener: register, unregister and session refresh.
 */
package com.galbeto.sdk.services.lifecycle;

public interface EventRegistration {
    void register();
    void unregister();
    void refresh();
}
