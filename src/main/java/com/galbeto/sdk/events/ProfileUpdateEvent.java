/*
 * Holds no fields, so instances signal only through their class.
 */
package com.galbeto.sdk.events;

public class ProfileUpdateEvent {
	public ProfileUpdateEvent() {
		
	}
}
