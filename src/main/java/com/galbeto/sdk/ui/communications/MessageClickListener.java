/*
 * Reports a tapped message to the presenter's action listener; it must only be set on
 * ChatMessageView instances, since the view is cast before its message is read.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageView;

class MessageClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    MessageClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View messageView) {
        ChatMessageView view = (ChatMessageView)messageView;
        CommunicationsMessage message = view.getMessage();
        presenter.actionListener.onMessageClick(message);
    }
}
