/*
 * Handles swipe actions on the chat list by removing chats from the fragment and deleting their
 * conversations through the fragment's mail manager.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.ChatActionListener;

class ChatSwipeDeleteHandler implements ChatActionListener {

    final PrivateChatListFragment fragment;

    ChatSwipeDeleteHandler(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatSelected(CommunicationsChat chat) {
        // Swiping the currently selected chat does not remove it from the list.
        if (!chat.equals(fragment.adapter.getSelectedChat()))
            fragment.removeChat(chat);
    }

    @Override
    public void onChatDeleted(CommunicationsChat chat) {
        fragment.mailManager.deleteConversation(chat.getChatId());
        // After the conversation is deleted, any message still found under this chat id is saved
        // again.
        MailMessage message = fragment.mailManager.findByRecipientId(chat.getChatId());

        if (message != null) {
            fragment.mailManager.saveMessage(message);
        }

        // The empty notification fires only when the deleted chat was the selected one and the
        // adapter now holds no items.
        if (chat.equals(fragment.adapter.getSelectedChat())) {
            if (fragment.adapter.getItemCount() == 0) {
                fragment.notifyChatsEmpty();
            }
        }
    }
}
