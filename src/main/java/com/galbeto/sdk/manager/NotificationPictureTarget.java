package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galbeto.sdk.model.NotificationData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Picasso target that puts the loaded picture into the in-app notifications waiting for it, then posts them.
 */
class NotificationPictureTarget implements Target {
    final PushMessageManager manager;
    final String key;

    NotificationPictureTarget(PushMessageManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        post(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        post(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void post(Bitmap bitmap) {
        List<NotificationData> notifications;
        synchronized (manager.notificationDataGroups) {
            notifications = manager.notificationDataGroups.remove(key);
        }
        if (notifications != null) {
            for (NotificationData data : notifications) {
                data.setPicture(bitmap);
                manager.postNotificationEvent(data);
            }
        }
    }
}
