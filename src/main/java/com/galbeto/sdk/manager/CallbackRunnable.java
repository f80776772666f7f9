/*
 * Runnable that UiThreadCallback posts to its handler; it hands the stored Result to the
 * callback's deliverResult, and skips delivery if the running thread has been interrupted.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.media.Result;

class CallbackRunnable implements Runnable{
    final UiThreadCallback owner;
    final Result result;

    CallbackRunnable(UiThreadCallback owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if(!Thread.currentThread().isInterrupted()) {
            owner.deliverResult(result);
        }
    }
}
