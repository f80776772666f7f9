/*
 * View contract for a chat message list: adding and clearing messages, showing an error, scrolling
 * to the bottom, and a callback for when loading finishes.
 */
package com.galbeto.sdk.chat.view;

import com.galbeto.sdk.ui.communications.CommunicationsMessage;

public interface ChatMessageView {
    void addMessage(CommunicationsMessage msg);
    void showError(String error);
    void clearMessages();
    void scrollToBottom();
    void onMessagesLoaded();
}
