package com.galbeto.sdk.listeners;

import com.squareup.picasso.l;

/**
 * A support class with callback execution overloading; use when there is no
 * desire to get the notification of the executive method.
 */
public class EmptyImageCallback implements l {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
