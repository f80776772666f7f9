/*
 * Turns changes in a wink list into notification updates on the shared NotificationManager. Added
 * winks are built into notification data and posted as one grouped WINK notification. Removed
 * winks are rebuilt the same way and taken out of the manager's listenerList.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class WinkNotificationListener implements DataListener<List<Wink>> {
    final NotificationManager notificationManager;

    WinkNotificationListener(NotificationManager manager) {
        this.notificationManager = manager;
    }

    @Override
    public void onDataChanged(DataSource<List<Wink>> dataSource, List<Wink> all, List<Wink> added, List<Wink> removed) {
        List<NotificationData> removeThese;
        if (added != null && !added.isEmpty()) {
            removeThese = notificationManager.buildWinkNotifications(added);
            notificationManager.notifyGrouped(removeThese, NotificationData.NotificationType.WINK);
        }
        // removeAll matches by equals, so rebuilt items only drop entries equal to them; a null or
        // empty delta is skipped.
        if (removed != null && !removed.isEmpty()) {
            removeThese = notificationManager.buildWinkNotifications(removed);
            notificationManager.listenerList.removeAll(removeThese);
        }
    }
}
