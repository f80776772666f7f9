package com.galbeto.sdk.chat.room.view;

import com.galbeto.sdk.chat.view.ChatMessageView;

/**
 * The screen of a chat room: the chat message view under the name the room screens use.
 */
public interface ChatRoomView extends ChatMessageView {
}
