/*
 * Dataless event class; only its type distinguishes it.
 */
package com.galbeto.sdk.events;

public class PaymentFailedEvent {
	public PaymentFailedEvent() {
		
	}
}
