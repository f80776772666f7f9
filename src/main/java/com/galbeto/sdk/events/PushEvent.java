/*
 * Dataless event type carrying nothing beyond its class identity.
 */
package com.galbeto.sdk.events;

public class PushEvent {
	public PushEvent() {
		
	}
}
