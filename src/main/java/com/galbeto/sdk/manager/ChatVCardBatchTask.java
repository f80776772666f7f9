/*
 * Runnable that carries one batch of vCards; when run, it logs the batch size and passes the whole
 * list to ChatManager.loadVCards in a single call.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.Logger;

import java.util.List;

class ChatVCardBatchTask implements Runnable{
    final ChatManager manager;
    final List vcards;

    ChatVCardBatchTask(ChatManager manager, List vcards) {
        this.manager = manager;
        this.vcards = vcards;
    }

    @Override
    public void run() {
        Logger.log("chatrooms_tag", "requestChatVCardsByBathes request vcards batch size=" + vcards.size());
        manager.loadVCards(vcards);
    }
}
