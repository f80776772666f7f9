/*
 * Empty event class with no fields; its type is its content.
 */
package com.galbeto.sdk.events;

public class ProfileErrorEvent {
	public ProfileErrorEvent() {
		
	}
}
