/*
 * Sorts chats newest first by the time of their message's notification. Chats with no message come
 * before chats that have one, and among chats with messages, those whose message has no
 * notification come first. Both arguments are cast to CommunicationsChat, so any other element
 * type throws ClassCastException.
 */
package com.galbeto.sdk.ui.communications;

import java.util.Comparator;

public class ChatDateComparator implements Comparator {

    final PrivateChatListFragment fragment;

    public ChatDateComparator(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((CommunicationsChat) lhs, (CommunicationsChat) rhs);
    }

    /**
     * Example: notification times 200 and 100 return -1, so the chat at 200 is placed first. Equal
     * times return 0, and two chats that both lack a message, or both lack a notification, also
     * compare as equal.
     */
    public int compareByDate(CommunicationsChat chat1, CommunicationsChat chat2) {
        if (chat1.getMessage() == null && chat2.getMessage() == null)
            return 0;
        else if (chat1.getMessage() == null && chat2.getMessage() != null)
            return -1;
        else if (chat1.getMessage() != null && chat2.getMessage() == null)
            return 1;
        else if (chat1.getMessage().getNotification() == null && chat2.getMessage().getNotification() == null)
            return 0;
        else if (chat1.getMessage().getNotification() == null && chat2.getMessage().getNotification() != null)
            return -1;
        else if (chat1.getMessage().getNotification() != null && chat2.getMessage().getNotification() == null)
            return 1;

        else if (chat1.getMessage().getNotification().getTime() > chat2.getMessage().getNotification().getTime())
            return -1;
        else if (chat1.getMessage().getNotification().getTime() >= chat2.getMessage().getNotification().getTime())
            return 0;
        else
            return 1;
    }
}
