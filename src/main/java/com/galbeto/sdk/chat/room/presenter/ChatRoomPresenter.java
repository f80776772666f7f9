package com.galbeto.sdk.chat.room.presenter;

import com.galbeto.sdk.privatechat.ChatView;

/**
 * Presenter of a chat room: the room chat interface under the name the room screens use.
 */
public interface ChatRoomPresenter extends ChatView {
}
