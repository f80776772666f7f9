/*
 * Plain holder for a chat user row that also keeps a reference to its ChatUserAdapter.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatUserViewHolder extends RecyclerView.ViewHolder {

    final ChatUserAdapter adapter;

    public ChatUserViewHolder(ChatUserAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;
    }

}
