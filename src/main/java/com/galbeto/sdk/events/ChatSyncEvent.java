/*
 * Dataless event class; nothing is stored, only its type matters.
 */
package com.galbeto.sdk.events;

public class ChatSyncEvent {
	public ChatSyncEvent() {
		
	}
}
