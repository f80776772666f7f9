/*
 * Holds no fields; an instance signals only through its class identity.
 */
package com.galbeto.sdk.events;

public class ConnectionEvent {
	public ConnectionEvent() {
		
	}
}
