/*
 * Holds no state; the class alone carries its meaning.
 */
package com.galbeto.sdk.events;

public class PhotoDeletedEvent {
	public PhotoDeletedEvent() {

	}
}
