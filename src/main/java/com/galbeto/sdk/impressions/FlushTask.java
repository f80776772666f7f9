/*
 * Runnable that flushes the tracker's pending items and then schedules the next flush, so each run
 * arranges the one after it.
 */
package com.galbeto.sdk.impressions;

class FlushTask implements Runnable {

	final ImpressionTracker tracker;

	FlushTask(final ImpressionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		tracker.flushPending();
		tracker.scheduleFlush();
	}
}
