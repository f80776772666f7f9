/*
 * Generic UiThreadCallback that forwards a non-empty result list to a BasicNotificationManager for
 * display. The Handler is passed straight to the UiThreadCallback constructor.
 */
package com.galbeto.sdk.service;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.galbeto.sdk.manager.BasicNotificationManager;
import com.galbeto.sdk.manager.UiThreadCallback;
import com.galbeto.sdk.media.Result;

import java.util.List;

/**
 * Shared callback that passes saved winks and visitors on to their notification manager.
 */
class NotificationResultCallback<T> extends UiThreadCallback<List<T>> {

    private final BasicNotificationManager<T> notifier;

    public NotificationResultCallback(BasicNotificationManager<T> notifier, Handler handler) {
        super(handler);
        this.notifier = notifier;
    }

    @Override
    public void deliverResult(@NonNull Result<List<T>> result) {
        List<T> value = result.value;
        // Null and empty lists are both dropped, so the manager never receives an empty list from
        // this callback.
        if (value != null && !value.isEmpty()) {
            notifier.showNotifications(value);
        }
    }
}
