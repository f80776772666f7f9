/*
 * Single-method callback that receives a chosen CommunicationsChat.
 */
package com.galbeto.sdk.ui.brick.communicationsflat;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

public interface ChatSelectionListener {
	void onChatSelected(CommunicationsChat chat);
}
