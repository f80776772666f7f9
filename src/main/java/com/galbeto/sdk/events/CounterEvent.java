/*
 * Carries one int count, fixed at construction and read by getCount.
 */
package com.galbeto.sdk.events;

public class CounterEvent {
	private int count;

	public CounterEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
