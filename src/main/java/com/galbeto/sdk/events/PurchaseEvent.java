/*
 * Empty event class; only its type identifies it when used.
 */
package com.galbeto.sdk.events;

public class PurchaseEvent {
	public PurchaseEvent() {
		
	}
}
