/*
 * Push-style mail notification: the title and body come from the notification, and the chat icon
 * shows when no sender profile is bound.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowMail extends BasePushNotificationView {

    public NotificationViewShowMail(Context context) {
        super(context);
    }

    public NotificationViewShowMail(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_chat_stub;
    }
}
