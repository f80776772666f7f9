/*
 * Forwards a click on a chat room message row to the presenter as the selected message; the
 * clicked view must be a ChatMessageView.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageView;

class RoomMessageClickListener implements View.OnClickListener {

    final ChatRoomFragment fragment;

    RoomMessageClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommunicationsMessage message = ((ChatMessageView) v).getMessage();
        fragment.presenter.onMessageSelected(message);
    }
}
