/*
 * Turns changes in a list of ask-for-photo activities into notification updates on the shared
 * NotificationManager. Newly added activities are built into notification data and posted as one
 * grouped ASK_FOR_PHOTO notification. Removed ones are rebuilt the same way and dropped from the
 * manager's listenerList.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class AskForPhotoNotificationListener implements DataListener<List<AskForActivity>> {
    final NotificationManager notificationManager;

    AskForPhotoNotificationListener(NotificationManager manager) {
        this.notificationManager = manager;
    }

    @Override
    public void onDataChanged(DataSource<List<AskForActivity>> dataSource, List<AskForActivity> all, List<AskForActivity> added, List<AskForActivity> removed) {
        List<NotificationData> removeThese;
        if (added != null && !added.isEmpty()) {
            removeThese = notificationManager.buildAskForNotifications(added);
            notificationManager.notifyGrouped(removeThese, NotificationData.NotificationType.ASK_FOR_PHOTO);
        }
        // removeAll matches by equals, so rebuilt items only drop listenerList entries equal to
        // them; a null or empty delta skips that branch.
        if (removed != null && !removed.isEmpty()) {
            removeThese = notificationManager.buildAskForNotifications(removed);
            notificationManager.listenerList.removeAll(removeThese);
        }
    }
}
