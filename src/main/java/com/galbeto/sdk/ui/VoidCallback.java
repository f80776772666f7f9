/*
 * Callback with no arguments and no result, invoked through run.
 */
package com.galbeto.sdk.ui;

public interface VoidCallback<T> {
    void run();
}
