/*
 * Task contract: TaskQueue checks isReady before calling run, and checks isReady and isDone when
 * advancing.
 */
package com.galbeto.sdk.queue;

public interface QueueTask {

    boolean isReady();

    void run();

    boolean isDone();
}
