/*
 * Orders notification data newest first by getTime; the held NotificationManager plays no part in
 * the comparison.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.NotificationData;

import java.util.Comparator;

class NotificationDataComparator implements Comparator {
    final NotificationManager notificationManager;

    NotificationDataComparator(NotificationManager manager) {
        this.notificationManager = manager;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((NotificationData) lhs, (NotificationData) rhs);
    }

    /**
     * Example: times 200 and 100 give -1, so 200 sorts first; equal times give 0, and a null on
     * either side throws NullPointerException.
     */
    public int compareByTime(NotificationData lhs, NotificationData rhs) {
        if (lhs == null || rhs == null) {
            throw new NullPointerException("Could not compare NotificationData to null");
        } else if (lhs.getTime() > rhs.getTime()) {
            return -1;
        } else {
            if (lhs.getTime() < rhs.getTime()) {
                return 1;
            }
            return 0;
        }
    }
}
