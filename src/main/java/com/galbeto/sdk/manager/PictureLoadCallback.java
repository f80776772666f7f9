/*
 * Picasso target for a notification's picture. On success it stores the bitmap on the
 * notification, takes it off the manager's pending list and shows the status bar notification. On
 * failure it only removes it from the pending list, so no status bar notification is shown for it.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galbeto.sdk.listeners.EmptyBitmapTarget;
import com.galbeto.sdk.model.NotificationData;
import com.squareup.picasso.Picasso;

class PictureLoadCallback extends EmptyBitmapTarget {
    final NotificationManager notificationManager;
    private NotificationData notification;

    public PictureLoadCallback(NotificationManager manager, NotificationData notificationData) {
        this.notificationManager = manager;
        this.notification = notificationData;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        notification.setPicture(bitmap);
        notificationManager.pendingNotifications.remove(notification);
        notificationManager.showStatusBarNotification(notification);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        notificationManager.pendingNotifications.remove(notification);
    }
}
