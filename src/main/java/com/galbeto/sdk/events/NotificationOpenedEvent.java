/*
 * Wraps one NotificationData, which getNotification returns exactly as passed to the constructor;
 * there is no setter to replace it.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.NotificationData;

public class NotificationOpenedEvent {
    private NotificationData notification;

    public NotificationOpenedEvent(NotificationData notification) {
        this.notification = notification;
    }

    public NotificationData getNotification() {
        return notification;
    }
}
