/*
 * Declares a single hook that PhotoUploadManager calls before it handles each activity result.
 */
package com.galbeto.sdk.manager;

public interface UploadCallback {
    void onPreResult();
}
