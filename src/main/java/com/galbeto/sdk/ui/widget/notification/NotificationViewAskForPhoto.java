/*
 * Notification view for photo requests, used by the factory for both ask-for-photo types. It only
 * supplies the ask-photo icon; everything else comes from BaseAppNotificationView.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewAskForPhoto extends BaseAppNotificationView {

    public NotificationViewAskForPhoto(Context context) {
        super(context);
    }

    public NotificationViewAskForPhoto(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_ask_photo_stub;
    }
}
