/*
 * Orders notification data for sorting by a score built from recency and from whether the overlay
 * treats an item as mail-like.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.NotificationData;

import java.util.Comparator;

class NotificationOrderComparator implements Comparator {
    final NotificationOverlay overlay;

    NotificationOrderComparator(NotificationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPriority((NotificationData) lhs, (NotificationData) rhs);
    }

    // Newer notifications and mail-like notifications get a higher priority
    public int compareByPriority(NotificationData lhs, NotificationData rhs) {
        int priorityRight = 0;
        int priorityLeft = 0;
        // If either side is null, the method returns 0, so the two items count as equal.
        if (!(lhs == null || rhs == null)) {
            long diff = lhs.getTime() - rhs.getTime();
            if (diff > 0) {
                priorityLeft = 1;
            } else if (diff < 0) {
                priorityRight = 1;
            }
            if (overlay.isMailLike(lhs)) {
                priorityLeft += 2;
            }
            if (overlay.isMailLike(rhs)) {
                priorityRight += 2;
            }
            // The mail-like bonus of 2 outweighs the recency point, so an older mail-like lhs
            // scores 2 against 1 and gives -1, sorting ahead of a newer plain item.
            priorityRight -= priorityLeft;
        }
        return priorityRight;
    }
}
