package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.listeners.AbstractLoadListener;

class PrivateChatEventListener extends AbstractLoadListener {

    final ActivePrivateChatFragment fragment;

    PrivateChatEventListener(ActivePrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    // the sender section hands over the typed text here
    @Override
    public void onFailure(String str) {
        fragment.presenter.sendText(str);
    }

    @Override
    public String getTag() {
        return fragment.chatMate.getId();
    }

    @Override
    public void onProgress(int current, int total, int progress) {
    }
}
