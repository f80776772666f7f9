/*
 * Row holder for the chat rooms list that keeps a reference to the adapter that created it.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatRoomViewHolder extends RecyclerView.ViewHolder {

    final ChatRoomsAdapter adapter;

    ChatRoomViewHolder(ChatRoomsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
