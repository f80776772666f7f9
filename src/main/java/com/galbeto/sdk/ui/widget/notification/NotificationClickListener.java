/*
 * Default click handler for a notification's content. It records a tracking event for the mail and
 * user-profile kinds, posts a NotificationOpenedEvent carrying the notification data on the event
 * bus, then slides the view out.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.view.View;

import com.galbeto.sdk.events.NotificationOpenedEvent;
import com.galbeto.sdk.model.GATracking;

class NotificationClickListener implements View.OnClickListener {
    final NotificationView view;

    NotificationClickListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NotificationOpenedEvent e = new NotificationOpenedEvent(view.data);
        // Other types post the event without recording any tracking event.
        switch (view.data.getType()) {
            case SHOW_MAIL:
                view.app.getTrackingManager().trackEvent(GATracking.CustomEvent.CLICK_NEWMSGMESSAGE_OK);
                break;
            case SHOW_USER:
                view.app.getTrackingManager().trackEvent(GATracking.CustomEvent.CLICK_VISITPROFILEMESSAGE_OK);
                break;
        }
        // The event is posted before the slide-out animation starts.
        view.eventBus.post(e);
        view.slideOut();
    }
}
