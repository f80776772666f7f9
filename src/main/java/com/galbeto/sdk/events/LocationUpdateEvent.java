/*
 * Empty event class; instances carry nothing beyond their type.
 */
package com.galbeto.sdk.events;

public class LocationUpdateEvent {
	public LocationUpdateEvent() {
		
	}
}
