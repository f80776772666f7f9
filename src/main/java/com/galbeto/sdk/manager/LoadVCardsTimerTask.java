/*
 * Timer task that flushes the chat manager's pendingVCards: it logs their count and, if there are
 * any, passes the list to loadVCards and then empties it.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.Logger;

import java.util.TimerTask;

class LoadVCardsTimerTask extends TimerTask {
    final ChatManager manager;

    LoadVCardsTimerTask(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.log("chatrooms_tag", "loadVCardsTask size=" + manager.pendingVCards.size());
        if (!manager.pendingVCards.isEmpty()) {
            manager.app.getChatManager().loadVCards(manager.pendingVCards);
            // loadVCards gets the live list, which is emptied as soon as that call returns.
            manager.pendingVCards.clear();
        }
    }
}
