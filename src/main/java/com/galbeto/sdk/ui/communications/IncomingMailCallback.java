/*
 * Listens to the mail manager for PrivateChatListFragment. When new messages arrive while the
 * fragment has an activity, it filters them, wraps them as communications messages, adds or moves
 * the matching chats, re-sorts the list and refreshes the adapter.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;
import com.galbeto.sdk.util.Logger;

import java.util.Collections;
import java.util.List;

class IncomingMailCallback implements DataListener<List<MailMessage>> {

    final PrivateChatListFragment fragment;

    IncomingMailCallback(PrivateChatListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onDataChanged(DataSource<List<MailMessage>> src, List<MailMessage> all, List<MailMessage> newItems, List<MailMessage> removed) {

        // New messages are handled only when the fragment has an activity and the new-item list is
        // non-empty.
        if (!(fragment.getActivity() == null || newItems == null || newItems.isEmpty())) {
            Logger.debug(fragment.logTag, "incoming mails. count=" + newItems.size());
            // The filter removes unwanted messages from newItems itself and returns that same
            // list.
            List<MailMessage> filteredMessages = fragment.filterInboxMessages(newItems);
            List<CommunicationsMessage> messages = CommunicationsMessage.fromMailMessages(filteredMessages);

            fragment.addIncomingMessages(messages);

            // addIncomingMessages does not sort, so the order is restored here before the refresh.
            Collections.sort(fragment.chats, new ChatDateComparator(fragment));
            fragment.notifyAdapterChanged();

        } else if (fragment.getActivity() != null) {
            // Any other change while attached still triggers a refresh.
            fragment.notifyAdapterChanged();
        }
    }
}
