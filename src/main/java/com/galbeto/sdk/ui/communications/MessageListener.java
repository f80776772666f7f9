/*
 * Passes each message received through CommunicationsMessageListener straight to the fragment's
 * onMessage.
 */
package com.galbeto.sdk.ui.communications;

class MessageListener implements CommunicationsMessageListener {

    final ActiveChatFragment fragment;

    MessageListener(ActiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageReceived(CommunicationsMessage message) {
        fragment.onMessage(message);
    }
}
