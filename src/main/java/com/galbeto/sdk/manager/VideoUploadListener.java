/*
 * Single-method callback that VideoUploadManager calls at the start of onActivityResult, before
 * any result is handled or deferred.
 */
package com.galbeto.sdk.manager;

public interface VideoUploadListener {
    void onResultReceived();
}
