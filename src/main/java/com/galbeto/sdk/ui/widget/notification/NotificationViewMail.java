/*
 * Notification view for mail. It shows the same chat icon as NotificationViewChat and takes
 * everything else from BaseAppNotificationView.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewMail extends BaseAppNotificationView {

    public NotificationViewMail(Context context) {
        super(context);
    }

    public NotificationViewMail(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_chat_stub;
    }
}
