/*
 * Dataless event type; nothing stored, only the class matters.
 */
package com.galbeto.sdk.events;

public class ProfileLoadedEvent {
	public ProfileLoadedEvent() {
		
	}
}
