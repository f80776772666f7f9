/*
 * Wraps a full adapter refresh in a Runnable so it can be posted or scheduled instead of run
 * inline.
 */
package com.galbeto.sdk.ui.communications;

class NotifyDataSetChangedRunnable implements Runnable {

    final PrivateChatListFragment fragment;

    NotifyDataSetChangedRunnable(PrivateChatListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
