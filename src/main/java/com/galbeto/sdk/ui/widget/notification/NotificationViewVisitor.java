/*
 * Notification view for profile visitors. It supplies the visitor icon, which
 * NotificationViewShowUserProfile reuses.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewVisitor extends BaseAppNotificationView {

    public NotificationViewVisitor(Context context) {
        super(context);
    }

    public NotificationViewVisitor(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_visitor_stub;
    }
}
