package com.galbeto.sdk.model;

/**
 * Callback without parameters
 */
public interface CallbackSimple {
    void callback();
}
