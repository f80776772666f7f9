/*
 * Dataless marker type, received by TaskQueue.onEvent to advance its queue.
 */
package com.galbeto.sdk.events;

public class AppEventMarker {
    public AppEventMarker() {                               /*NOP*/
    }
}
