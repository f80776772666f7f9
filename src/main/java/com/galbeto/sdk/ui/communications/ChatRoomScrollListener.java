package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;

class ChatRoomScrollListener extends RecyclerView.OnScrollListener {

    final ChatRoomFragment fragment;

    ChatRoomScrollListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    // Once the last message is on screen the unread counter is cleared
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.hideConnectingNotification()) {
            fragment.scrollPending = false;
            if (!fragment.presenter.getMessages().isEmpty()) {
                fragment.presenter.getMessages().clear();
                fragment.showConnectingNotification();
            }
        }
    }
}
