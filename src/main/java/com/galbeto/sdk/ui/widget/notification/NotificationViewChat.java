/*
 * Notification view for chat messages. It only supplies the chat icon id; everything else comes
 * from BaseAppNotificationView.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewChat extends BaseAppNotificationView {

    public NotificationViewChat(Context context) {
        super(context);
    }

    public NotificationViewChat(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_chat_stub;
    }
}
