/*
 * Dataless event type with no fields; only its class identifies it.
 */
package com.galbeto.sdk.events;

public class FavoriteEvent {
	public FavoriteEvent() {
		
	}
}
