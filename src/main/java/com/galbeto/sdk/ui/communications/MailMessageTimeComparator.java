/*
 * Orders mail messages by ascending getTime for sorting with a raw Comparator; elements that are
 * not MailMessage fail the cast, and null elements throw NullPointerException.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;

import java.util.Comparator;

class MailMessageTimeComparator implements Comparator {

    final ActiveChatPhotosFragment chatRoom;

    MailMessageTimeComparator(ActiveChatPhotosFragment chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTimes((MailMessage) lhs, (MailMessage) rhs);
    }

    public int compareTimes(MailMessage lhs, MailMessage rhs) {
        if (lhs == null || rhs == null) {
            throw new NullPointerException("Could not compare objects to null");
        }
        long lhRef = lhs.getTime();
        long rhRef = rhs.getTime();
        if (lhRef == rhRef) {
            return 0;
        }
        // Times of 100 and 250 give -1, and 250 and 100 give 1. Equal times return 0 just above.
        return (lhRef <= rhRef) ? -1 : 1;
    }
}
