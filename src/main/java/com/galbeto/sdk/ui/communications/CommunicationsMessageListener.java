/*
 * Callback through which a received communications message is handed to a listener.
 */
package com.galbeto.sdk.ui.communications;

public interface CommunicationsMessageListener {

    void onMessageReceived(CommunicationsMessage message);
}
