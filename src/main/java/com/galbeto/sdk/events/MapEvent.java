/*
 * Dataless event class with nothing stored beyond its type.
 */
package com.galbeto.sdk.events;

public class MapEvent {
	public MapEvent() {
		
	}
}
