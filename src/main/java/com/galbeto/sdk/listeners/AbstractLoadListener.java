/*
 * Base for load callbacks. Subclasses must supply progress, failure and tag, while the start,
 * finish, warning and cancel hooks default to doing nothing.
 */
package com.galbeto.sdk.listeners;

public abstract class AbstractLoadListener {
    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onProgress(int progress, int contentLength, int groupPosition);

    public abstract void onFailure(String message);

    public void onWarning(String warn) {
    }

    public abstract String getTag();

    public void onCancel() {
    }
}
