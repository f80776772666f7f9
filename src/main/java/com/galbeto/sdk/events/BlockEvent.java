/*
 * Empty event class with no state; only its type identifies it.
 */
package com.galbeto.sdk.events;

public class BlockEvent {
	public BlockEvent() {

	}
}
