/*
 * Wraps one NotificationData given at construction; getNotification returns that same object, and
 * no setter exists.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.NotificationData;

public class NotificationReceivedEvent {
    private NotificationData notification;

    public NotificationReceivedEvent(NotificationData notification) {
        this.notification = notification;
    }

    public NotificationData getNotification() {
        return notification;
    }
}
