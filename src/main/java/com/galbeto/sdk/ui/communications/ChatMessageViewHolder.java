/*
 * Holds one ChatMessageView and registers itself as that view's click listener, so a tap on any
 * message row is reported to the application's UI controller without saying which message was
 * tapped.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageView;

class ChatMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ActiveChatAdapter adapter;

    public ChatMessageViewHolder(ActiveChatAdapter adapter, ChatMessageView view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.application.getUiController().onChatMessageClicked();
    }
}
