/*
 * Push-style profile-visit notification using the visitor icon, the same one
 * NotificationViewVisitor returns.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowUserProfile extends BasePushNotificationView {

    public NotificationViewShowUserProfile(Context context) {
        super(context);
    }

    public NotificationViewShowUserProfile(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_visitor_stub;
    }
}
