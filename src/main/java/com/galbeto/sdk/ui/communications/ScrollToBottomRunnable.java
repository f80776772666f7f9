/*
 * Smooth-scrolls the chat room list to its last incoming message once the posted task runs.
 */
package com.galbeto.sdk.ui.communications;

class ScrollToBottomRunnable implements Runnable {

    final ChatRoomFragment fragment;

    ScrollToBottomRunnable(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task runs later, so it does nothing if the view is already gone or the list is
        // empty, which avoids a target position of -1.
        if (fragment.getView() != null && fragment.presenter.getIncomingMessages().size() > 0) {
            fragment.conversationList.smoothScrollToPosition(fragment.presenter.getIncomingMessages().size() - 1);
        }
    }
}
