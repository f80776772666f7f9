/*
 * Lazily creates one shared instance on the first getInstance call and returns that same instance
 * afterward. It holds no other state.
 */
package com.galbeto.sdk.events;

public class EventBusHolder {
    private static EventBusHolder instance;

    public EventBusHolder() {                        /*NOP*/
    }

    public static EventBusHolder getInstance() {
        if (instance == null) {
            instance = new EventBusHolder();
        }
        return instance;
    }
}
