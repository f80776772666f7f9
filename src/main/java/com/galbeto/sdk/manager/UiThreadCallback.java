/*
 * Adapts ResultCallback so results are handled on a given Handler's thread. onResult may be called
 * from any thread; it wraps the result in a CallbackRunnable and posts it, and that runnable calls
 * deliverResult on the handler's thread.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

public abstract class UiThreadCallback<S> implements ResultCallback<S>{

    private final Handler handler;

    protected UiThreadCallback(Handler handler){
        this.handler = handler;
    }

    /**
     * Final, so every result reaches a subclass only through the posted runnable.
     */
    @Override
    public final void onResult(@NonNull Result<S> result) {
        CallbackRunnable task = new CallbackRunnable(this, result);
        handler.post(task);
    }

    @UiThread
    protected abstract void deliverResult(@NonNull Result<S> result);
}
