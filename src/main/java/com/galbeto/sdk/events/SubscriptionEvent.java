/*
 * Holds no state; instances differ from others by class only.
 */
package com.galbeto.sdk.events;

public class SubscriptionEvent {
	public SubscriptionEvent() {
		
	}
}
