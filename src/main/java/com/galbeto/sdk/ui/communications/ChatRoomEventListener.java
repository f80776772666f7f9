/*
 * Routes AbstractLoadListener callbacks for ChatRoomFragment to its presenter: a failure string
 * goes to sendMessage, the tag is the chat id, and progress is ignored.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.listeners.AbstractLoadListener;

class ChatRoomEventListener extends AbstractLoadListener {

    final ChatRoomFragment fragment;

    ChatRoomEventListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String str) {
        fragment.presenter.sendMessage(str);
    }

    @Override
    public String getTag() {
        return fragment.presenter.getChatId();
    }

    @Override
    public void onProgress(int current, int total, int progress) {
    }
}
