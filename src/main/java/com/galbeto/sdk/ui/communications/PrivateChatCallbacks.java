/*
 * Callbacks for changes to the private chat list and for the removal of a single chat.
 */
package com.galbeto.sdk.ui.communications;

public interface PrivateChatCallbacks {

    void onChatsChanged();

    void onChatRemoved(CommunicationsChat chat);

}
