/*
 * Turns changes in a visitor list into notification updates on the shared NotificationManager.
 * Newly added visitors are built into notification data and posted as one grouped VISITOR
 * notification. Removed visitors are rebuilt the same way and dropped from the manager's
 * listenerList.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class VisitorNotificationListener implements DataListener<List<Visitor>> {
    final NotificationManager notificationManager;

    VisitorNotificationListener(NotificationManager manager) {
        this.notificationManager = manager;
    }

    @Override
    public void onDataChanged(DataSource<List<Visitor>> dataSource, List<Visitor> all, List<Visitor> added, List<Visitor> removed) {
        List<NotificationData> removeThese;
        if (added != null && !added.isEmpty()) {
            removeThese = notificationManager.buildVisitorNotifications(added);
            notificationManager.notifyGrouped(removeThese, NotificationData.NotificationType.VISITOR);
        }
        // removeAll matches by equals, so rebuilt items only drop entries equal to them; null or
        // empty deltas skip each branch.
        if (removed != null && !removed.isEmpty()) {
            removeThese = notificationManager.buildVisitorNotifications(removed);
            notificationManager.listenerList.removeAll(removeThese);
        }
    }
}
