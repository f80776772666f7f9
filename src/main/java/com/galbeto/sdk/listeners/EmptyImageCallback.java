package com.galbeto.sdk.listeners;

import com.squareup.picasso.Callback;

/**
 * A support class with callback execution overloading; use when there is no
 * desire to get the notification of the executive method.
 */
public class EmptyImageCallback implements Callback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
