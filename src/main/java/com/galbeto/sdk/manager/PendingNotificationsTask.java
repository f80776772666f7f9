/*
 * Asks the application's network manager to fetch profiles for the list given at construction,
 * passing a label that names the calling method.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;

import java.util.List;

class PendingNotificationsTask implements Runnable {
    final NotificationManager notificationManager;
    final List pendingList;

    PendingNotificationsTask(NotificationManager manager, List list) {
        this.notificationManager = manager;
        this.pendingList = list;
    }

    @Override
    public void run() {
        ((DatingApplication) notificationManager.context.getApplicationContext()).getNetworkManager().requestProfiles(this.pendingList, "NotificationManager.processPendingNotifications");
    }
}
