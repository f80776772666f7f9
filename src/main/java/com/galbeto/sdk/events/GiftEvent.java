/*
 * Dataless event; no fields are stored, only the type matters.
 */
package com.galbeto.sdk.events;

public class GiftEvent {
	public GiftEvent() {
		
	}
}
