/*
 * Empty event type holding no fields beyond its class.
 */
package com.galbeto.sdk.events;

public class PaymentSucceededEvent {
	public PaymentSucceededEvent() {
		
	}
}
