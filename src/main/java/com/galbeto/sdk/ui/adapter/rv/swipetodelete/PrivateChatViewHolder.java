/*
 * Holds one chat row and asks the owning adapter for its position, so the swipe callback also uses
 * any override of getHolderPosition.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.ui.widget.communication.PrivateChatListItem;

public class PrivateChatViewHolder extends RecyclerView.ViewHolder{
    final PrivateChatListAdapter adapter;

    public PrivateChatViewHolder(PrivateChatListAdapter adapter, PrivateChatListItem itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public int getChatPosition() {
        return adapter.getHolderPosition(this);
    }
}
