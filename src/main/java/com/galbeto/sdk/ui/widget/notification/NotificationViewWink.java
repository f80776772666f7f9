/*
 * Notification view for winks. It supplies the wink icon, the same one NotificationViewShowWink
 * shows.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewWink extends BaseAppNotificationView {

    public NotificationViewWink(Context context) {
        super(context);
    }

    public NotificationViewWink(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_wink_stub;
    }
}
