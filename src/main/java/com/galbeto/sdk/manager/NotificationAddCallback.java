/*
 * UiThreadCallback bound to the notification manager's mainHandler, so the result reaches
 * deliverResult on that handler's thread. There its value, cast to a Collection, is appended to
 * the manager's listenerList.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;

import java.util.Collection;

class NotificationAddCallback extends UiThreadCallback {
    final BasicNotificationManager manager;

    protected NotificationAddCallback(BasicNotificationManager manager) {
        super(manager.mainHandler);
        this.manager = manager;
    }

    @Override
    protected void deliverResult(@NonNull Result result) {
        manager.listenerList.addAll((Collection) result.value);
    }
}
