/*
 * Keeps the fragment's empty view in step with the adapter by refreshing it whenever the adapter
 * reports a full data change.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;

class ChatAdapterObserver extends RecyclerView.AdapterDataObserver {

    final PrivateChatListFragment fragment;

    ChatAdapterObserver(PrivateChatListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onChanged() {
        fragment.updateEmptyView();
    }
}
