/*
 * Orders chat messages by their notification time, earliest first, through the raw Comparator
 * interface.
 */
package com.galbeto.sdk.privatechat;

import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {

    final PrivateChatPresenter presenter;

    MessageTimeComparator(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object first, Object second) {
        // Non-message arguments fail the cast with ClassCastException.
        return compareByTime((CommunicationsMessage) first, (CommunicationsMessage) second);
    }

    public int compareByTime(CommunicationsMessage first, CommunicationsMessage second) {
        if (first == null || second == null) {
            throw new NullPointerException("Could not compare objects to null");
        } else {
            long time1 = first.getNotification().getTime();
            long time2 = second.getNotification().getTime();
            // Returns -1, 0 or 1. Times 5 and 9 give -1, so the earlier message sorts first;
            // comparing instead of subtracting avoids long overflow.
            return (time1 == time2) ? 0 : (time1 <= time2 ? -1 : 1);
        }
    }

}
