/*
 * Receives the chat a user picks in the swipe-to-delete chat list, and each deletion the user
 * confirms.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

public interface ChatActionListener {
    void onChatSelected(CommunicationsChat chat);

    void onChatDeleted(CommunicationsChat chat);
}
