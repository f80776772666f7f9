/*
 * Forwards each refresh callback to the fragment's loadMoreChats, so a refresh here asks the
 * fragment for more chats.
 */
package com.galbeto.sdk.ui.communications;

class LoadMoreRefreshListener implements com.galbeto.sdk.callbacks.RefreshListener {

    final PrivateChatListFragment fragment;

    LoadMoreRefreshListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onRefresh() {
        fragment.loadMoreChats();
    }
}
