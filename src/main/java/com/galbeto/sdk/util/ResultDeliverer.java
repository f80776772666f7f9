package com.galbeto.sdk.util;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

/**
 * A result callback that hands the result on to another callback; subclasses may change the result first.
 */
public abstract class ResultDeliverer implements ResultCallback {

    protected final ResultCallback delegate;

    public ResultDeliverer(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(@NonNull Result result) {
        delegate.onResult(result);
    }
}
