/*
 * Close-button handler that only slides the notification out and posts no opened event.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.view.View;

class NotificationCloseListener implements View.OnClickListener {
    final NotificationView view;

    NotificationCloseListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.slideOut();
    }
}
