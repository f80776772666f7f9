package com.galbeto.sdk.util;

import com.galbeto.sdk.media.Result;

/**
 * MUST BE IN SAME PACKAGE AS {@link FragmentLoadCallback}
 *
 * Passes a result to the callback's main-thread handler.
 * It holds a strong reference to the callback.
 */
class ResultRunnable implements Runnable {

    /**
     * Raw types: the payload type matches only because the callback passes itself with its own
     * result.
     */
    final FragmentLoadCallback owner;
    final Result result;

    ResultRunnable(FragmentLoadCallback owner, Result result){
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.deliverResult(result);
    }
}
