package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.galbeto.sdk.gcm.BasePushMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Picasso target that sets the loaded image as the large icon of the status bar notifications waiting for it,
 * then shows them.
 */
class NotificationIconTarget implements Target {
    final PushMessageManager manager;
    final BasePushMessage message;
    final String key;

    NotificationIconTarget(PushMessageManager manager, BasePushMessage message, String key) {
        this.manager = manager;
        this.message = message;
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
        List<NotificationCompat.Builder> builders;
        synchronized (manager.notificationBuilderGroups) {
            builders = manager.notificationBuilderGroups.remove(key);
        }
        if (builders != null) {
            for (NotificationCompat.Builder builder : builders) {
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
                manager.postNotification(message, builder.build());
            }
        }
    }
}
