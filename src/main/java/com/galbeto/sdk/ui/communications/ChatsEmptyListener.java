/*
 * Callback for being told that the chat list has no chats left.
 */
package com.galbeto.sdk.ui.communications;

public interface ChatsEmptyListener {

    void onChatsEmpty();

}
