/*
 * Single-method interface; TaskQueue implements execute to run its first ready task.
 */
package com.galbeto.sdk.queue;

public interface QueueRunner {
    void execute();
}
