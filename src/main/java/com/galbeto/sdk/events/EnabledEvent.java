/*
 * Immutable flag, set once in the constructor and read through isEnabled.
 */
package com.galbeto.sdk.events;

public class EnabledEvent {
    private final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
