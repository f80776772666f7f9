/*
 * Dataless event type whose instances carry nothing beyond their class.
 */
package com.galbeto.sdk.events;

public class AlbumEvent {
	public AlbumEvent() {
		
	}
}
