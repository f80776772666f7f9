/*
 * Push-style wink notification using the wink icon, which it shares with NotificationViewWink.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowWink extends BasePushNotificationView {

    public NotificationViewShowWink(Context context) {
        super(context);
    }

    public NotificationViewShowWink(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_wink_stub;
    }
}
