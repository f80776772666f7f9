/*
 * Keeps mail notifications in step with a mail message list. Added messages become a grouped MAIL
 * notification, and removed ones are rebuilt and dropped from the manager's listenerList. A change
 * that reports only the full list clears notifications for every message that is no longer unread.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.ArrayList;
import java.util.List;

class MailNotificationListener implements DataListener<List<MailMessage>> {
    final NotificationManager notificationManager;

    MailNotificationListener(NotificationManager manager) {
        this.notificationManager = manager;
    }

    @Override
    public void onDataChanged(DataSource<List<MailMessage>> dataSource, List<MailMessage> all, List<MailMessage> added, List<MailMessage> removed) {
        List<NotificationData> removeThese;
        if (added != null && !added.isEmpty()) {
            removeThese = notificationManager.buildMailNotifications(added);
            notificationManager.notifyGrouped(removeThese, NotificationData.NotificationType.MAIL);
        }
        if (removed != null && !removed.isEmpty()) {
            removeThese = notificationManager.buildMailNotifications(removed);
            notificationManager.listenerList.removeAll(removeThese);
        }
        // Both deltas null means only the full list arrived. Each read message is rebuilt as data
        // with the same computed id and MAIL type so that removeAll, matching by equals, can find
        // the notification built for it earlier.
        if (added == null && removed == null && all != null) {
            removeThese = new ArrayList();
            for (MailMessage msg : all) {
                if (!msg.isUnread()) {
                    int notificationId = notificationManager.computeNotificationId(NotificationData.NotificationType.MAIL, msg);
                    removeThese.add(new NotificationData(notificationId, NotificationData.NotificationType.MAIL));
                }
            }
            notificationManager.listenerList.removeAll(removeThese);
        }
    }
}
