/*
 * Dataless event type; only its class carries any meaning.
 */
package com.galbeto.sdk.events;

public class SettingsChangedEvent {
	public SettingsChangedEvent() {

	}
}
