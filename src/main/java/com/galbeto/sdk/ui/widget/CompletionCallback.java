/*
 * Single-method callback signalling that an operation has completed.
 */
package com.galbeto.sdk.ui.widget;

public interface CompletionCallback {
    void onCompleted();
}
