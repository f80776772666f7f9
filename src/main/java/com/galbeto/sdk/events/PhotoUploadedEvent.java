/*
 * Dataless event; instances are told apart by class only.
 */
package com.galbeto.sdk.events;

public class PhotoUploadedEvent {
	public PhotoUploadedEvent() {
		
	}
}
